/** A view that hosts scaled render layers (a crosshair, a tile grid): MapView is one. */
public interface ScaleHost
{
}
