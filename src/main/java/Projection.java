/**
 * The view direction that a data set is seen from: the azimuth theta and the elevation phi
 * (radians), and the unit vector towards the viewer that they give.
 */
public class Projection
{
	public double theta, phi;
	public double x, y, z;
	public boolean enabled;

	public void compute(double theta, double phi, boolean enabled)
	{
		this.theta = theta;
		this.phi = phi;
		this.enabled = enabled;
		// x and y share cos(phi), so the vector has length 1 for any theta and phi.
		x = Math.cos(phi) * Math.sin(theta);
		y = Math.cos(phi) * Math.cos(theta);
		z = Math.sin(phi);
	}
}
