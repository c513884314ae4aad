/**
 * A mutable three-component vector whose methods overwrite its own fields: normalize scales it to
 * unit length but leaves it unchanged when the squared length is below 1e-20, cross stores the
 * cross product of two vectors, and multiply stores their component-wise product.
 */
public class Vec3 {
	
	public double x=0;
	public double y=0;
	public double z=0;
	
	public void set(double value1,double value2,double value3) {
		x=value1;
		y=value2;
		z=value3;
	}
	
	public void normalize() {
		try {
			double t=x*x+y*y+z*z;
			if (t<1.0e-20d) {
				return;
			}
			t=Math.sqrt(t);
			x=x/t;
			y=y/t;
			z=z/t;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public void cross(Vec3 value1,Vec3 value2) {
		try {
			x=value1.y*value2.z-value1.z*value2.y;
			y=value1.z*value2.x-value1.x*value2.z;
			z=value1.x*value2.y-value1.y*value2.x;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}
	
	public void multiply(Vec3 value1,Vec3 value2) {
		try {
			x=value1.x*value2.x;
			y=value1.y*value2.y;
			z=value1.z*value2.z;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}	
}
