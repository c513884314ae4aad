/**
 * Maps an input to a trapezoid membership between 0 and 1. The result is 0 at or below leftBase,
 * rises linearly to 1 at leftTop, stays at 1 up to rightTop, falls linearly to 0 at rightBase, and
 * is 0 beyond it. With the constructor's points 10, 15, 35 and 45, an input of 12.5 gives 0.5, 20
 * gives 1, and 42 gives 0.3. setPoints ignores a call whose four points each lie within 0.001 of
 * the current ones. Otherwise it clamps leftBase to at least 0.00001 and each later point to at
 * least 0.0001 above the one before, which keeps every divisor in transform positive, and then
 * sets enabled.
 */
public class TrapezoidMembership extends ValueTransform
        {
                public TrapezoidMembership()
                {
                        super();

                        leftBase = 10;

                        leftTop = 15;

                        rightTop = 35;

                        rightBase = 45;
                }

                protected float leftBase;

                protected float leftTop;

                protected float rightTop;

                protected float rightBase;

                

                public void setPoints(float a, float b, float c, float d)
                {
                        float a1 = Math.abs(a - leftBase);

                        float b1 = Math.abs(b - leftTop);

                        float c1 = Math.abs(c - rightTop);

                        float d1 = Math.abs(d - rightBase);

                        if
                        (
                                a1 < 0.001f &&
                                b1 < 0.001f &&
                                c1 < 0.001f &&
                                d1 < 0.001f
                        )
                        {
                                return;
                        }

                        leftBase = a;

                        leftBase = Math.max(0.00001f, leftBase);

                        leftTop = b;

                        leftTop = Math.max(leftBase + 0.0001f, leftTop);

                        rightTop = c;

                        rightTop = Math.max(leftTop + 0.0001f, rightTop);

                        rightBase = d;

                        rightBase = Math.max(rightTop + 0.0001f, rightBase);

                        this.enabled = true;
                }

                @Override
                public float transform(float input)
                {
                        if (input <= leftBase)
                        {
                                return 0.0f;
                        }
                        else if (input >= leftBase && input <= leftTop)
                        {
                                return (input - leftBase) / (leftTop - leftBase);
                        }
			else if (input >= leftTop && input <= rightTop)
			{
				return 1.0f;
			}
			else if (input >= rightTop && input <= rightBase)
			{
				return (rightBase - input) / (rightBase - rightTop);
			}
			else
			{
				return 0.0f;
			}
		}
	};
