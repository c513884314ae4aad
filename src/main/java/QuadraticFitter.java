/**
 * Fits y = constant + linear·x + quadratic·x² by least squares. addSample accumulates the power
 * sums Σx through Σx⁴, plus Σy, Σxy and Σx²y. solve places these sums in the 3x3 normal equations,
 * narrowing each one to float, and reads the three coefficients from Matrix2.solve. solved becomes
 * true only when solve finishes; addSample and reset clear it. If solving throws, the error is
 * reported and solved stays false. evaluate uses whatever coefficients are current. runDemo draws
 * 100 x values in [-20, 20) from 0.5 − 3x + 5x² and fits them, or draws just one when
 * MathFlags.counter is nonzero.
 */
public class QuadraticFitter 
{
	public double sumX = 0;
	public double sumX2 = 0;
	public double sumX3 = 0;
	public double sumX4 = 0;
	public double sumY = 0;
	public double sumXY = 0;
	public double sumX2Y = 0;
	public int count = 0;
	public double constant;
	public double linear;
	public double quadratic;
	public boolean solved = false;
	
	public QuadraticFitter()
	{
		
	}
	
	public static void runDemo()
	{
		int guard = MathFlags.counter;
		try
		{
			double constant = 0.5;
			double linear = -3.0;
			double quadratic = 5.0;

			QuadraticFitter qf = new QuadraticFitter();
			double x = 0;
			for(int i = 0; i < 100; i++)
			{
				x = -20 + 40*Math.random();
				double y1 = constant + linear*x + quadratic*x*x;
				qf.addSample(x, y1);
				
				if(guard != 0)
					break;
			}
			
			qf.solve();

			double deltaC = (qf.constant - constant);
			double deltaL = (qf.linear - linear);
			double deltaQ = (qf.quadratic - quadratic);
			
			qf.solved = true;
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
	}
	
	public double evaluate(double x)
	{
		return this.constant + this.linear*x + this.quadratic*x*x;
	}
	
	public void addSample(double x, double y)
	{
		solved = false;
		count += 1;
		sumX += x;
		sumX2 += x*x;
		sumX3 += x*x*x;
		sumX4 += x*x*x*x;
		sumY += y;
		sumXY += x*y;
		sumX2Y += x*x*y;
	}
	
	public void reset()
	{
		solved = false;
		sumX = 0;
		sumX2 = 0;
		sumX3 = 0;
		sumX4 = 0;
		sumY = 0;
		sumXY = 0;
		sumX2Y = 0;
		count = 0;
	}
	
	public void solve()
	{
		try
		{
			solved = false;
			constant = 0;
			linear = 0;
			quadratic = 0;
			
			Matrix2 m1 = new Matrix2(3, 3);
			m1.data[0][0] = count;
			m1.data[0][1] = (float) sumX;
			m1.data[0][2] = (float) sumX2;
			m1.data[1][0] = (float) sumX;
			m1.data[1][1] = (float) sumX2;
			m1.data[1][2] = (float) sumX3;
			m1.data[2][0] = (float) sumX2;
			m1.data[2][1] = (float) sumX3;
			m1.data[2][2] = (float) sumX4;
			
			Matrix2 m2 = new Matrix2(3, 1);
			m2.data[0][0] = (float) sumY;
			m2.data[1][0] = (float) sumXY;
			m2.data[2][0] = (float) sumX2Y;
		
			Matrix2 solution = m1.solve(m2);
				
			constant = solution.data[0][0];
			linear = solution.data[1][0];
			quadratic = solution.data[2][0];
			
			solved = true;
		}
		catch(Exception ee)
		{
			ErrorLog.report(ee);
		}
	}
}
