import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JOptionPane;

public class PolylineDrawer extends Tool {
	public boolean drawing = false;
	public Color strokeColor = Color.YELLOW;
	public Stroke stroke = new BasicStroke(4.0F);
	public int pointCount = 0;
	public float[] xs = new float[200];
	public float[] ys = new float[200];
	public float cursorX = 0.0F;
	public float cursorY = 0.0F;
	public int committedCount = 0;
	public float[] scaledX = new float[200];
	public float[] scaledY = new float[200];
	public boolean active = true;
	public float minDistance = 50.0F;
	public CurveFitter curve = null;
	public boolean flag = false;
	protected long clickTime = System.currentTimeMillis();
	protected long lastClickTime = 0L;

	private static final String[] STRINGS;

	static {
		String[] encoded = { ":<?\ns :x\rl(=?\rw&77\u0015Z&,4\u0015{\n5?\u001au", "\u00196:\u0000r 73Yn&08\r>", ":<?\ns :x\u001dq<;:\u001c]%05\u0012J 43", "\u00076v\u0009q% :\u0010p,y&\u0016w'-%Yj&y5\u0016s$0\"", "\u00196:\u0000r 73", "\u00196?\u0017j:y;\u000cm=y:\u0010{i8\"Yr,8%\r>=13Ys 7?\u0014k$y2\u0010m=88\u001a{i8&\u0018l=y?\u0017>1uv\u0015{/-v\rqi+?\u001ev=cv\rv,y&\u0016r05?\u0017{i.7\n>'6\"Yu,)\"W" };
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			STRINGS[index] = decode(encoded[index]);
		}
	}

	// Reverses the XOR masking applied to the stored literals.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int mask;
			switch (pos % 5) {
			case 0:
				mask = 73;
				break;
			case 1:
				mask = 89;
				break;
			case 2:
				mask = 86;
				break;
			case 3:
				mask = 121;
				break;
			default:
				mask = 30;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
		}
		return new String(chars).intern();
	}

	protected void validateShape() {
		boolean invert = Tool.inverted;
		try {
			for (int i = 1; i < this.committedCount; i++) {
				if (this.scaledX[i] - this.scaledX[i - 1] < this.minDistance) {
					this.committedCount = 0;
					JOptionPane.showMessageDialog(null, STRINGS[5],
							STRINGS[4], 0);
					break;
				}
				if (invert) {
					break;
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void handleEvent(MouseEventInfo info) {
		boolean invert = Tool.inverted;
		try {
			this.changed = false;
			if (info.type == EventType2.MousePressed) {
				if (info.event.getButton() != 1) {
					return;
				}

				boolean traditionalDbl = AppContext.getInstance().getSettings().getBoolean(STRINGS[0], false);
				long sensitivity = AppContext.getInstance().getSettings().getInt(STRINGS[2], 300);
				sensitivity = Math.min(Math.max(sensitivity, 100L), 1000L);

				this.clickTime = System.currentTimeMillis();
				long clickInterval = this.clickTime - this.lastClickTime;
				this.lastClickTime = this.clickTime;
				boolean dbl;
				if (traditionalDbl && !invert) {
					dbl = clickInterval < sensitivity;
				} else {
					dbl = info.event.getClickCount() >= 2;
				}

				int i;
				if (dbl) {
					if (this.pointCount > 0) {
						this.committedCount = this.pointCount;

						for (i = 0; i < this.committedCount; i++) {
							this.scaledX[i] = this.xs[i];
							this.scaledY[i] = this.ys[i];
							if (this.curve != null) {
								if (this.curve.linearShift) {
									this.scaledY[i] += (float) (this.scaledX[i] * 1000.0D / this.curve.velocity);
								}

								if (this.curve.curveShift) {
									double ascS = this.curve.coefficients.a;
									double ascTE = this.curve.coefficients.b;
									this.scaledY[i] += this.curve.evaluate(ascS, ascTE, this.scaledX[i], true);
								}
							}
							if (invert) {
								break;
							}
						}

						this.pointCount = 0;
						this.validateShape();
						if (this.committedCount > 0) {
							this.fireChanged(this, null);
						}

						return;
					}

					System.out.println(STRINGS[3]);
				} else {
					System.out.println(STRINGS[1] + this.pointCount);
					this.xs[this.pointCount] = (float) info.view.toWorldX(info.x);
					this.ys[this.pointCount] = (float) info.view.toWorldY(info.y);
					++this.pointCount;
					this.changed = true;
				}
			} else if (info.type == EventType2.MouseMoved) {
				this.cursorX = (float) info.view.toWorldX(info.x);
				this.cursorY = (float) info.view.toWorldY(info.y);
				this.changed = true;
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	protected void drawSegment(LinePainter painter, double x0, double y0, double x1, double y1) {
		try {
			Graphics2D g2 = painter.graphics;
			ViewTransform2 drawMap = painter.viewport;
			double scaleX = drawMap.getScaleX();
			double offsetX = drawMap.getOffsetX();
			double scaleY = drawMap.getScaleY();
			double offsetY = drawMap.getOffsetY();

			x0 = x0 * scaleX + offsetX;
			y0 = y0 * scaleY + offsetY;
			x1 = x1 * scaleX + offsetX;
			y1 = y1 * scaleY + offsetY;
			g2.drawLine((int) x0, (int) y0, (int) x1, (int) y1);
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void draw(LinePainter painter) {
		boolean invert = Tool.inverted;
		try {
			Graphics2D g2 = painter.graphics;
			g2.setStroke(this.stroke);
			g2.setColor(this.strokeColor);
			ViewTransform2 transform = painter.viewport;
			if (this.pointCount <= 0) {
				this.drawSegment(painter, 0.0D, 0.0D, (double) this.cursorX, (double) this.cursorY);
				return;
			}

			this.drawSegment(painter, 0.0D, 0.0D, (double) this.xs[0], (double) this.ys[0]);
			this.drawSegment(painter, (double) this.xs[this.pointCount - 1], (double) this.ys[this.pointCount - 1],
					(double) this.cursorX, (double) this.cursorY);

			for (int i = 0; i < this.pointCount - 1; i++) {
				this.drawSegment(painter, (double) this.xs[i], (double) this.ys[i], (double) this.xs[i + 1],
						(double) this.ys[i + 1]);
				if (invert) {
					break;
				}
			}
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	@Override
	public void reset() {
		try {
			this.changed = false;
			this.pointCount = 0;
		} catch (Exception ex) {
			ErrorLog.log(ex);
		}
	}

	public PolylineDrawer() {
		super();
		boolean invert = Tool.inverted;
		if (AppContext3.counter != 0) {
			Tool.inverted = !invert;
		}
	}
}
