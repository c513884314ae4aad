/** What a map draws under its layers: nothing (Normal), a light coordinate grid (Basemap), or a dark background (Inverted). */
public enum BasemapType
{
	Normal, Basemap, Inverted
}
