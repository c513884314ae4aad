public class GridEstimator
{
	private static final String[] lookupKeys;
	public int order = 0;
	public IdSet settings = null;
	public DataTable store = null;
	public int ids[] = new int[10];
	protected int wColumns[] = new int[10];
	protected int iColumns[] = new int[10];
	protected int gColumns[] = new int[10];
	protected int uColumns[] = new int[10];
	public int sColumns[] = new int[10];
	public int qColumns[] = new int[10];
	public int reserveA = 0;
	public int reserveB = 0;
	public int lowerColumn = -9999;
	public int upperColumn = -9999;
	public int floorColumn = -9999;
	public int flagColumn = 0;
	public int idColumn = 0;
	public int xColumn = 0;
	public int yColumn = 0;
	public int weightColumn = 0;
	public double xPos[] = null;
	public double yPos[] = null;
	public double weightValues[] = null;
	public double floorValues[] = null;
	public double lowerValues[] = null;
	public double upperValues[] = null;
	public boolean enabled[] = null;
	protected float[][] capacities = null;
	protected float[][] estimates = null;
	protected float[][] phases = null;
	protected float[][] amplitudes = null;
	public float[][] outputsF = null;
	public float[][] outputsG = null;
	public float[][] weightedSums = null;
	public float[][] weightTotals = null;
	public float[][] numerators = null;
	public float[][] weights = null;
	public float[][] matA = null;
	public float[][] matB = null;
	public float[][] matC = null;
	public float[][] matD = null;
	public float[][] matE = null;
	public boolean[][] updated = null;
	public boolean dirtyPhase = false;
	public boolean dirtyEstimate = false;
	public boolean dirtyCapacity = false;
	public boolean dirtyWeight = false;
	public boolean dirtySum = false;
	public float minWeight = 0.0F;
	public float maxWeight = 0.f;
	public double weightedSum = 0.0;
	public double weightTotal = 0.0;
	public double kernelScale = 500.0 * 500.00;

	public GridEstimator(DataTable dataStore, IdSet setting, int columnCount) throws Exception
	{
		super();

		try
		{
			settings = setting;
			store = dataStore;
			order = columnCount;
			idColumn = store.getColumnIndex(store.getName() + lookupKeys[6]);
			xColumn = store.getColumnIndex(lookupKeys[1]);
			yColumn = store.getColumnIndex(lookupKeys[7]);
			weightColumn = store.getColumnIndex(lookupKeys[3]);
			floorColumn = -9999;

			if (store.hasColumn(lookupKeys[0]))
				floorColumn = store.getColumnIndex(lookupKeys[0]);

			lowerColumn = -9999;

			if (store.hasColumn(lookupKeys[5]))
				lowerColumn = store.getColumnIndex(lookupKeys[5]);

			upperColumn = -9999;

			if (store.hasColumn(lookupKeys[4]))
				upperColumn = store.getColumnIndex(lookupKeys[4]);

			flagColumn = store.getColumnIndex(lookupKeys[2]);
			matA = new float[store.getRowCount()][order + 1];
			matB = new float[store.getRowCount()][order + 1];
			matC = new float[store.getRowCount()][order + 1];
			matD = new float[store.getRowCount()][order + 1];
			matE = new float[store.getRowCount()][order + 1];
			updated = new boolean[store.getRowCount()][order + 1];
			weights = new float[store.getRowCount()][order + 1];
			weightedSums = new float[store.getRowCount()][order + 1];
			weightTotals = new float[store.getRowCount()][order + 1];
			estimates = new float[store.getRowCount()][order + 1];
			phases = new float[store.getRowCount()][order + 1];
			amplitudes = new float[store.getRowCount()][order + 1];
			capacities = new float[store.getRowCount()][order + 1];
			numerators = new float[store.getRowCount()][order + 1];
			outputsF = new float[store.getRowCount()][order + 1];
			outputsG = new float[store.getRowCount()][order + 1];
			ids = new int[store.getRowCount()];
			xPos = new double[store.getRowCount()];
			yPos = new double[store.getRowCount()];
			weightValues = new double[store.getRowCount()];
			floorValues = new double[store.getRowCount()];
			upperValues = new double[store.getRowCount()];
			lowerValues = new double[store.getRowCount()];
			enabled = new boolean[store.getRowCount()];

			for (int i = 0; i < store.getRowCount(); i++)
			{
				ids[i] = store.getInt(i, idColumn);
				xPos[i] = store.getDouble(i, xColumn);
				yPos[i] = store.getDouble(i, yColumn);
				weightValues[i] = store.getDouble(i, weightColumn);
				enabled[i] = !store.getBoolean(i, flagColumn);
				floorValues[i] = 0.0;

				if (floorColumn >= 0)
					floorValues[i] = store.getDouble(i, floorColumn);

				floorValues[i] = Math.max(floorValues[i], 0.0);
				lowerValues[i] = 0.0;

				if (lowerColumn >= 0)
					lowerValues[i] = store.getDouble(i, lowerColumn);

				lowerValues[i] = Math.max(lowerValues[i], 0.0);
				upperValues[i] = 0.0;

				if (upperColumn >= 0)
					upperValues[i] = store.getDouble(i, upperColumn);

				upperValues[i] = Math.max(upperValues[i], 0.0);
			}

			wColumns = new int[order + 1];
			iColumns = new int[order + 1];
			gColumns = new int[order + 1];
			uColumns = new int[order + 1];
			qColumns = new int[order + 1];
			sColumns = new int[order + 1];

			for (int i = 1; i <= order; i++)
			{
				String wName = Constants2.estimateColumnName(i);
				String iName = Constants2.phaseColumnName(i);
				String gName = Constants2.amplitudeColumnName(i);
				String uName = Constants2.capacityColumnName(i);
				String sName = Constants2.meanColumnName(i);
				String qName = Constants2.weightColumnName(i);
				qColumns[i] = store.addColumn(qName, ColumnType.Int);
				sColumns[i] = store.addColumn(sName, ColumnType.Double);
				wColumns[i] = store.addColumn(wName, ColumnType.Double);
				iColumns[i] = store.addColumn(iName, ColumnType.Double);
				gColumns[i] = store.addColumn(gName, ColumnType.Double);
				uColumns[i] = store.addColumn(uName, ColumnType.Double);

				for (int s = 0; s < store.getRowCount(); s++)
					outputsG[s][i] = 0.0F;

				for (int s = 0; s < store.getRowCount(); s++)
					outputsF[s][i] = 0.0F;

				for (int s = 0; s < store.getRowCount(); s++)
					estimates[s][i] = 0.0F;
			}

			uColumns[0] = -9999;

			if (store.hasColumn(Constants2.capacityColumnName(0)))
				uColumns[0] = store.getColumnIndex(Constants2.capacityColumnName(0));

			for (int s = 0; s < store.getRowCount(); s++)
			{
				for (int i = 1; i <= order; i++)
				{
					estimates[s][i] = (float)Math.max(0.0, store.getDouble(s, wColumns[i]));
					phases[s][i] = (float)store.getDouble(s, iColumns[i]);
					amplitudes[s][i] = (float)Math.max(0.0, store.getDouble(s, gColumns[i]));
					capacities[s][i] = (float)Math.max(500.0, store.getDouble(s, uColumns[i]));
				}

				if (uColumns[0] >= 0)
					capacities[s][0] = (float)Math.max(500.0, store.getDouble(s, uColumns[0]));
				else
					capacities[s][0] = 0.4F * capacities[s][1];
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void setEstimate(int columnIndex, int sampleIndex, float value) throws Exception
	{
		try
		{
			estimates[sampleIndex][columnIndex] = Math.max(value, 0.1F);
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void setPhase(int columnIndex, int sampleIndex, float value) throws Exception
	{
		try
		{
			phases[sampleIndex][columnIndex] = value;
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void setAmplitude(int columnIndex, int sampleIndex, float value) throws Exception
	{
		try
		{
			amplitudes[sampleIndex][columnIndex] = Math.max(value, 0.0F);
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public float getCapacity(int columnIndex, int sampleIndex) throws Exception
	{
		try
		{
			return (capacities[sampleIndex][columnIndex]);
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public float getEstimate(int columnIndex, int sampleIndex) throws Exception
	{
		try
		{
			return (estimates[sampleIndex][columnIndex]);
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public float predictValue(int columnIndex, int sampleIndex, double timeIndex, boolean includePeriodic, boolean includePhase) throws Exception
	{
		try
		{
			if (!includePeriodic)
				return (estimates[sampleIndex][columnIndex]);

			float value = estimates[sampleIndex][columnIndex];
			float mu = phases[sampleIndex][columnIndex];
			value += (float)(amplitudes[sampleIndex][columnIndex] * Math.cos((timeIndex - mu) * 2));
			return (value);
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void fillEstimates(Flags grid, int columnIndex)
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				estimates[i][columnIndex] = grid.valueAt(xPos[i], yPos[i]);
				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void drawEstimates(Flags grid, int columnIndex)
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				try
				{
					if (weights[i][columnIndex] > 0.5)
					{
						grid.addPoint(xPos[i], yPos[i], estimates[i][columnIndex], 1.0F);
					}
				}
				catch (Exception xc)
				{
					throw xc;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void enforceMinSpacing()
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				for (int j = 2; j <= order; j++)
				{
					double previous = capacities[i][j - 1];
					double current = capacities[i][j];

					try
					{
						if (current < previous + 10.0)
						{
							capacities[i][j] = capacities[i][j - 1] + 10F;
							dirtyCapacity = true;
						}
					}
					catch (Exception xc)
					{
						throw xc;
					}

					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void addToEstimate(int columnIndex, double delta)
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				estimates[i][columnIndex] += (float)delta;
				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public double weightedAverageEstimate(int columnIndex)
	{
		boolean bBreak = false;

		try
		{
			double num = 0.0;
			double den = 1e-20;

			for (int i = 0; i < store.getRowCount(); i++)
			{
				double est = estimates[i][columnIndex];
				double w = weights[i][columnIndex];
				num += est * w;
				den += w;
				if (bBreak) break;
			}

			return (num / den);
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			return (0.0);
		}
	}

	public void enforceUnitSpacing()
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				for (int j = 2; j <= order; j++)
				{
					double previous = estimates[i][j - 1];
					double current = estimates[i][j];

					try
					{
						if (current < previous + 1)
						{
							estimates[i][j] = estimates[i][j - 1] + 1F;
							dirtyEstimate = true;
						}
					}
					catch (Exception xc)
					{
						throw xc;
					}

					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void updateWeightRange(int columnIndex)
	{
		boolean bBreak = false;

		try
		{
			minWeight = Float.MAX_VALUE;
			maxWeight = 0.f;

			for (int i = 0; i < store.getRowCount(); i++)
			{
				try
				{
					if (enabled[i])
					{
						float w = weights[i][columnIndex];
						minWeight = Math.min(minWeight, w);
						maxWeight = Math.max(maxWeight, w);
					}
					else
					{
						minWeight = 0F;
					}
				}
				catch (Exception xc)
				{
					throw xc;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void accumulateKernel(double xPos, double yPos, float minimumWeight, int columnIndex)
	{
		boolean bBreak = false;

		try
		{
			weightedSum = 0.0;
			weightTotal = 1e-60;
			double h2 = kernelScale;

			for (int i = 0; i < store.getRowCount(); i++)
			{
				float w = weights[i][columnIndex];

				try
				{
					if (w >= minimumWeight && enabled[i])
					{
						double dx = xPos - this.xPos[i];
						double dy = yPos - this.yPos[i];
						double d2 = (dx * dx) + (dy * dy);
						d2 += h2;
						double k = (h2 / d2);
						double k2 = (k * k);
						double est = estimates[i][columnIndex];
						weightedSum += est * k2;
						weightTotal += k2;
					}
				}
				catch (Exception xc)
				{
					throw xc;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void adjustFirstColumn(boolean dampFirstColumn, int phase) throws Exception
	{
		boolean bBreak = false;

		try
		{
			float damp = 1F;

			try
			{
				if (dampFirstColumn && phase == 1)
					damp = 0.5F;
			}
			catch (Exception xc)
			{
				throw xc;
			}

			for (int i = 0; i < store.getRowCount(); i++)
			{
				float w = weights[i][1];
				float wcovar = numerators[i][1];
				float wtot = weightTotals[i][1];
				float gain = damp;
				float prev = estimates[i][1];
				float next = wcovar / wtot;
				float delta = gain * (next - prev);
				estimates[i][1] += delta;
				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void updateRatioEstimates(int columnIndex) throws Exception
	{
		boolean bBreak = false;

		try
		{
			int iCountBad = 0;
			float gain = 0.7F;

			for (int i = 0; i < store.getRowCount(); i++)
			{
				for (int j = 1; j <= order; j++)
				{
					float w = weights[i][j];
					float wcovar = numerators[i][j];
					float wtot = weightTotals[i][j];
					float next = wcovar / wtot;
					boolean bFail = false;

					try
					{
						if (Float.isInfinite(next)) bFail = true;
						if (Float.isNaN(next)) bFail = true;
					}
					catch (Exception xc)
					{
						throw xc;
					}

					try
					{
						if (!bFail)
						{
							float prev = estimates[i][j];
							float delta = gain * (next - prev);
							estimates[i][j] += delta;
							estimates[i][j] = Math.max(estimates[i][j], 0F);
						}
						else
						{
							iCountBad++;
						}
					}
					catch (Exception xc)
					{
						throw xc;
					}

					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void fillCapacities(Flags grid, int columnIndex) throws Exception
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				capacities[i][columnIndex] = grid.valueAt(xPos[i], yPos[i]);
				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void drawWithPhase(Flags grid, int columnIndex) throws Exception
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				try
				{
					if (enabled[i])
					{
						if (updated[i][columnIndex])
						{
							grid.addPoint(xPos[i], yPos[i], capacities[i][columnIndex], matA[i][columnIndex]);
						}
					}
				}
				catch (Exception xc)
				{
					throw xc;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void drawAboveThreshold(Flags grid, int columnIndex) throws Exception
	{
		boolean bBreak = false;

		try
		{
			double sum = 0.0;
			double tot = 1e-20;

			for (int i = 0; i < store.getRowCount(); i++)
			{
				if (enabled[i])
				{
					tot += 1.0;
					sum += weights[i][columnIndex];
				}

				if (bBreak) break;
			}

			double mean = sum / tot;
			double thresh = Math.max(4, mean / 10);

			for (int i = 0; i < store.getRowCount(); i++)
			{
				try
				{
					if (enabled[i])
					{
						if (weights[i][columnIndex] > thresh)
						{
							grid.addPoint(xPos[i], yPos[i], capacities[i][columnIndex], weightTotals[i][columnIndex]);
						}
					}
				}
				catch (Exception xc)
				{
					throw xc;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void updateCapacities(int columnIndex) throws Exception
	{
		boolean bBreak = false;

		try
		{
			int iCountBad = 0;
			float gain = 0.7F;

			for (int i = 0; i < store.getRowCount(); i++)
			{
				for (int j = 1; j <= order; j++)
				{
					float w = weights[i][j];

					try
					{
						if (w < 0.5F)
						{
							iCountBad++;
							continue;
						}
					}
					catch (Exception xc)
					{
						throw xc;
					}

					float wcovar = numerators[i][j];
					float wtot = weightTotals[i][j];
					float prev = capacities[i][j];
					float next = wcovar / wtot;
					float delta = gain * (next - prev);
					capacities[i][j] += delta;
					capacities[i][j] = Math.max(capacities[i][j], 200F);
					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void updateCovariance()
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				for (int j = 1; j <= order; j++)
				{
					try
					{
						updated[i][j] = false;

						if (enabled[i])
						{
							float w = weights[i][j];

							try
							{
								if (w > 5.5F)
								{
									if (i == 25)
									{
										int stop = 1;
									}

									// solve the 2x2 normal equations and relax the capacity toward the fit
									double a = matA[i][j];
									double b = matB[i][j];
									double c = matC[i][j];
									double d = matD[i][j];
									double e = matE[i][j];
									double bsq = b * b;
									double det = (a * c) - bsq;

									if (Math.abs(det) > 1e-5)
									{
										double mean = ((e * c) - (b * d)) / det;
										double rho = ((a * d) - (b * e)) / det;
										float q = (float)rho;
										float prev = capacities[i][j];
										float uzz = prev / (1.0F - q * prev);
										float gain = 0.75F;
										capacities[i][j] = prev + gain * (uzz - prev);
										updated[i][j] = true;
									}
								}
							}
							catch (Exception xc)
							{
								throw xc;
							}
						}
					}
					catch (Exception xc)
					{
						throw xc;
					}

					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void clearPhaseAmplitude() throws Exception
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				for (int j = 1; j <= order; j++)
				{
					phases[i][j] = 0F;
					amplitudes[i][j] = 0F;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void resetAccumulators(boolean updateEstimates) throws Exception
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				for (int j = 1; j <= order; j++)
				{
					try
					{
						weights[i][j] = 1e-20F;
						numerators[i][j] = 0F;
						weightTotals[i][j] = 1e-40F;
						weightedSums[i][j] = 0F;
						matA[i][j] = 1e-20F;
						matB[i][j] = 0F;
						matC[i][j] = 0F;
						matD[i][j] = 0F;
						matE[i][j] = 0F;
						updated[i][j] = false;
						if (updateEstimates) estimates[i][j] = 1e-10F;
					}
					catch (Exception xc)
					{
						throw xc;
					}

					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void clearOutputsG()
	{
		boolean bBreak = false;

		try
		{
			for (int colB = 0; colB <= order; colB++)
			{
				for (int i = 0; i < store.getRowCount(); i++)
				{
					outputsG[i][colB] = 0F;
					if (bBreak) break;
				}
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void computeSampleB(ModeKind kind)
	{
		boolean bBreak = false;

		try
		{
			clearOutputsG();
			Converters converter = Converters.getInstance();
			double noDataPercent = AppContext3.getInstance().getNoDataPercent();

			for (int i = 0; i < store.getRowCount(); i++)
			{
				double floor = floorValues[i];
				double upper = upperValues[i];
				double beta = capacities[i][1];
				outputsG[i][1] = converter.convert(kind, floor, upper, noDataPercent, beta);

				for (int colB = 2; colB <= order; colB++)
				{
					outputsG[i][colB] = outputsG[i][1];
					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void clearOutputsF()
	{
		boolean bBreak = false;

		try
		{
			for (int col = 0; col <= order; col++)
			{
				for (int i = 0; i < store.getRowCount(); i++)
				{
					outputsF[i][col] = 0F;
					if (bBreak) break;
				}
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void computeSampleA(Distribution distKind)
	{
		boolean bBreak = false;

		try
		{
			clearOutputsF();
			Codec codec = Codec.getInstance();

			for (int i = 0; i < store.getRowCount(); i++)
			{
				codec.lowerBound = lowerValues[i];
				codec.upperBound = upperValues[i];
				codec.estimates[1] = estimates[i][1];
				codec.capacities[1] = capacities[i][1];
				float y = codec.evaluate(1, distKind);
				outputsF[i][1] = y;

				for (int col = 2; col <= order; col++)
				{
					outputsF[i][col] = y;
					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
		}
	}

	public void commitChanges() throws Exception
	{
		boolean bBreak = false;

		try
		{
			for (int i = 0; i < store.getRowCount(); i++)
			{
				for (int j = 1; j <= order; j++)
				{
					try
					{
						if (dirtyPhase)
						{
							store.setDouble(i, iColumns[j], phases[i][j]);
							store.setDouble(i, gColumns[j], amplitudes[i][j]);
						}
					}
					catch (Exception xc)
					{
						throw xc;
					}

					try
					{
						if (dirtyEstimate) store.setDouble(i, wColumns[j], estimates[i][j]);
					}
					catch (Exception xc)
					{
						throw xc;
					}

					try
					{
						if (dirtyCapacity) store.setDouble(i, uColumns[j], capacities[i][j]);
					}
					catch (Exception xc)
					{
						throw xc;
					}

					try
					{
						if (dirtyWeight) store.setDouble(i, qColumns[j], weights[i][j]);
					}
					catch (Exception xc)
					{
						throw xc;
					}

					if (dirtySum)
					{
						double sum = 0.0;
						double w = weights[i][j];

						if (w > 0.5F)
						{
							sum = weightedSums[i][j] / weights[i][j];
						}

						store.setDouble(i, sColumns[j], sum);
					}

					if (bBreak) break;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	public void saveToStore() throws Exception
	{
		boolean bBreak = false;

		try
		{
			DataStore dsDB = AppContext3.getInstance().getDataStore();

			for (int i = 1; i <= order; i++)
			{
				String wKey = Constants2.estimateColumnName(i);
				String iKey = Constants2.phaseColumnName(i);
				String gKey = Constants2.amplitudeColumnName(i);
				String uKey = Constants2.capacityColumnName(i);
				String sKey = Constants2.meanColumnName(i);
				String qKey = Constants2.weightColumnName(i);

				try
				{
					dsDB.storeOption(store.getName(), wKey, ColumnType.Double);
					dsDB.storeOption(store.getName(), iKey, ColumnType.Double);
					dsDB.storeOption(store.getName(), gKey, ColumnType.Double);
					dsDB.storeOption(store.getName(), uKey, ColumnType.Double);
					dsDB.storeOption(store.getName(), sKey, ColumnType.Double);
					dsDB.storeOption(store.getName(), qKey, ColumnType.Int);

					if (dirtyPhase)
					{
						dsDB.writeTable(store, iKey);
						dsDB.writeTable(store, gKey);
					}
				}
				catch (Exception xc)
				{
					throw xc;
				}

				try
				{
					if (dirtyEstimate) dsDB.writeTable(store, wKey);
				}
				catch (Exception xc)
				{
					throw xc;
				}

				try
				{
					if (dirtyCapacity) dsDB.writeTable(store, uKey);
				}
				catch (Exception xc)
				{
					throw xc;
				}

				try
				{
					if (dirtyWeight) dsDB.writeTable(store, qKey);
				}
				catch (Exception xc)
				{
					throw xc;
				}

				try
				{
					if (dirtySum) dsDB.writeTable(store, sKey);
				}
				catch (Exception xc)
				{
					throw xc;
				}

				if (bBreak) break;
			}
		}
		catch (Exception xc)
		{
			ErrorLog.report(xc);
			throw xc;
		}
	}

	// lookup keys are stored XOR-masked with a five-value key cycle
	static
	{
		String[] keys = new String[8];
		String[] encoded = { "!\u000e\u0016\u0009^", "?", "!\u000e\u0018\u0001", "0\u0007\u0010\u0001D\u0013", "2\u0012\u0009\u0003^", "+\r\u000e\u0003^", ".\u0006", ">" };

		for (int n = 0; n < encoded.length; n++)
		{
			char[] ca = encoded[n].toCharArray();

			for (int p = 0; p < ca.length; p++)
			{
				char x = ca[p];
				int k;

				switch (p % 5)
				{
				case 0:
					k = 103;
					break;

				case 1:
					k = 98;
					break;

				case 2:
					k = 121;
					break;

				case 3:
					k = 102;
					break;

				default:
					k = 44;
					break;
				}

				ca[p] = (char)(x ^ k);
			}

			keys[n] = new String(ca).intern();
		}

		lookupKeys = keys;
	}
}
