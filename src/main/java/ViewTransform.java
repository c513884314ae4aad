public class ViewTransform implements Shape2DOps {

	protected double originX;
	protected double originY;
	protected double rotation;
	protected double sinRotation;
	protected double cosRotation;
	protected double scale;
	protected double extentX;
	protected double extentY;
	protected int minValue;
	protected int maxValue;
	
	public static final String originXKey;
	public static final String originYKey;
	public static final String scaleKey;
	public static final String rotationKey;

	public static final String zoomKey;
	
	public ViewTransform() {
		this.originX = 0.0;
		this.originY = 0.0;
		this.rotation = 0.0;
		this.sinRotation = 0.0;
		this.cosRotation = 1.0;
		this.scale = 100.0;
		this.extentX = 0.0;
		this.extentY = 0.0;

		this.minValue = 2147483647;
		this.maxValue = -2147483648;
	}

	public double getExtentX() {
		return this.extentX;
	}

	public double getExtentY() {
		return this.extentY;
	}

	public double alongTrack(double x, double y) {
		double along;

		try {
			along = cosRotation * (x - originX) + sinRotation * (y - originY);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			along = 0.0;
		}
		return along;
	}

	public double distanceTo(double x, double y) {
		double dist = 0.0;
		double along;
		double xNear;
		double yNear;
		double tmpDist;

		try {
			along = cosRotation * (x - originX) + sinRotation * (y - originY);
			xNear = originX + along * cosRotation;
			yNear = originY + along * sinRotation;
			tmpDist = x - xNear;
			dist = Math.sqrt(tmpDist * tmpDist + (yNear = y - yNear) * yNear);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
		return dist;
	}

	@Override
	public Shape2DOps clone() {
		ViewTransform result = new ViewTransform();
		result.setScale(this.scale);
		result.setRotation(rotation);
		result.setOrigin(originX, originY);
		return result;
	}

	public void setScale(double m) {
		this.scale = m;
		recalculate(true);
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double r) {
		this.rotation = r;
		recalculate(true);
	}

	public double getOriginX() {
		return this.originX;
	}

	public double getOriginY() {
		return this.originY;
	}

	public void setOrigin(double x, double y) {
		this.originX = x;
		this.originY = y;
		recalculate(true);
	}

	@Override
	public void save(String context) {
		try {
			ConfigSource cfg = new ConfigSource();
			cfg.setDouble(ViewTransform.originXKey, originX);
			cfg.setDouble(ViewTransform.originYKey, originY);
			cfg.setDouble(ViewTransform.scaleKey, scale);
			cfg.setDouble(ViewTransform.rotationKey, rotation);
			cfg.save(context);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void load(String context) {
		try {
			ConfigSource cfg = new ConfigSource();
			cfg.load(context);
			originX = cfg.getDouble(ViewTransform.originXKey, 0.0);
			originY = cfg.getDouble(ViewTransform.originYKey, 0.0);
			scale = cfg.getDouble(ViewTransform.scaleKey, 1000.0);
			rotation = cfg.getDouble(ViewTransform.rotationKey, 0.0);
			recalculate(true);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void reset() {
		this.minValue = 2147483647;
		this.maxValue = -2147483648;
	}

	@Override
	public void expand(double east, double north, double precision) {
		updateBounds(east - precision, north - precision);
		updateBounds(east - precision, north + precision);
		updateBounds(east + precision, north - precision);
		updateBounds(east + precision, north + precision);
	}

	public void updateBounds(double east, double north) {
		int currentTrackNo;

		currentTrackNo = gridIndex(east, north);
		this.minValue = Math.min(this.minValue, currentTrackNo);
		this.maxValue = Math.max(this.maxValue, currentTrackNo);
	}

	@Override
	public void recalculate(boolean _resetBounds) {
		try {
			this.cosRotation = Math.cos(rotation);
			this.sinRotation = Math.sin(rotation);
			this.scale = Math.max(10.0, this.scale);
			if(_resetBounds) {
				this.reset();
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public double toX(int grid) {
		double result;
		try {
			result = originX + this.cosRotation * (grid * this.scale);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			result = 0.0;
		}
		return result;
	}

	@Override
	public double toY(int grid) {
		double result;
		try {
			result = (originY + this.sinRotation * (grid * this.scale));
		} catch (Exception ex) {
			ErrorLog.log(ex);
			result = 0.0;
		}
		return result;
	}

	@Override
	public int gridIndex(double easting, double northing) {
		int result;
		try {
			result = (int)Math.round(this.alongTrack(easting, northing) / this.scale);
		} catch (Exception ex) {
			ErrorLog.log(ex);
			result = 0;
		}
		return result;
	}

	@Override
	public double getScale() {
		return this.scale;
	}
	
	// decodes the class's string constants
	static {
		String[] decoded = new String[5];
		int currentIndex = 0;
		String key = "fB\u0001\u0006@bJ\n\u0002r\u007fY\u0009_gsJ\u0008\u0014";
		int state = -1;
		decoding: while(true) {
			int len = key.length();
			char[] data = key.toCharArray();
			int i = 0;
			boolean shouldDecode = (len <= 1);
			while(true) {
				if(shouldDecode) {
					int index = i;
					while(true) {
						char c = data[index];
						int iMod = i % 5;
						int keyPiece = iMod == 0 ? 16 : iMod == 1 ? 43 : iMod == 2 ? 100 : iMod == 3 ? 113 : 20;
						data[index] = (char)(c ^ keyPiece);
						i++;
						if(len != 0) break;
						index = len;
					}
					shouldDecode = false;
				}
				else {
					if(len <= i) break;
					else {
						shouldDecode = true;
					}
				}
			}
			String value = new String(data).intern();
			switch(state) {
				case 0: decoded[currentIndex] = value; currentIndex = 2; key = "fB\u0001\u0006@bJ\n\u0002r\u007fY\u0009_{bB\u0003\u0018zI".intern(); state = 1; continue;
				case 1: decoded[currentIndex] = value; currentIndex = 3; key = "fB\u0001\u0006@bJ\n\u0002r\u007fY\u0009_n\u007fD\u0009".intern(); state = 2; continue;
				case 2: decoded[currentIndex] = value; currentIndex = 4; key = "fB\u0001\u0006@bJ\n\u0002r\u007fY\u0009_f\u007f_\u0005\u0005}\u007fE".intern(); state = 3; continue;
				case 3: decoded[currentIndex] = value; break decoding;
				default: decoded[currentIndex] = value; currentIndex = 1; key = "fB\u0001\u0006@bJ\n\u0002r\u007fY\u0009_{bB\u0003\u0018zH".intern(); state = 0; continue;
			}
		}
		scaleKey = decoded[0];
		originXKey = decoded[1];
		originYKey = decoded[2];
		zoomKey = decoded[3];
		rotationKey = decoded[4];
	}

	/** the start of the line (grid index 0) */
	public java.awt.geom.Point2D.Double getOrigin() {
		return new java.awt.geom.Point2D.Double(originX, originY);
	}

	/** the distance between grid indices along the line */
	public double getSpacing() {
		return getScale();
	}

	public double getStep() {
		return getScale();
	}
}
