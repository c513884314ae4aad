/** The Tools menu's Tomo 3D widget: the Eikonal 3D viewer. */
public class SolutionStacksWidget_Tomo3D extends TomoEikonal3DWidget
{
}
