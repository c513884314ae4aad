public interface Interpolator {

	float evaluate(float fIntensity ) throws Exception;

	void bind(Candidate value);

	void setLimits(float[] fLimits, float fMinimum, float fMaximum);
	void setRange(float[] fIntensity, float fMinimum, float fMaximum);
	
	float getMinimum();
	
	float getMaximum();
	void copyFrom(Interpolator i) throws Exception;
	
	}
