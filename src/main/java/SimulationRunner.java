import java.lang.ref.WeakReference;

public class SimulationRunner {
    protected String dbName;
    protected WeakReference<AppContext3> ownerRef;
    protected LayeredModel model;
    protected String outputName;
    protected String projectName;
    protected double threshold;
    protected double[] sumValues;
    protected double[] countValues;
    protected DatabaseConnection database;

    public SimulationRunner(String inputProject, AppContext3 context) throws Exception {
        this.threshold = 300.0;
        this.sumValues = new double[20];
        this.countValues = new double[20];
        try {
            this.ownerRef = new WeakReference<AppContext3>(context);
            if (!FileUtil.exists(inputProject)) {
                throw new Exception(strings[11]);
            }
            try {
                this.projectName = inputProject;
                this.threshold = 100.0;
                if (this.ownerRef.get().isExtendedMode()) {
                    this.threshold = 300.0;
                }
            } catch (final Exception ex) {
                throw ex;
            }
            this.model = new LayeredModel();
            this.outputName = this.projectName + strings[9];
            this.model.load(this.outputName);
            this.rebuildTail();
            this.initializeTables();
            this.dbName = this.projectName + strings[10];
            this.database = new DatabaseConnection(this.dbName);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public DatabaseConnection getDatabase() {
        return this.database;
    }

    public boolean relaxForwardAll() {
        try {
            final DataTable secondaryTable = AppContext3.getInstance().getSecondaryTable();
            final DataTable primaryTable = AppContext3.getInstance().getPrimaryTable();
            final boolean secondaryChanged = this.relaxForward(secondaryTable);
            final boolean primaryChanged = this.relaxForward(primaryTable);
            return secondaryChanged || primaryChanged;
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    public boolean relaxForward(final DataTable table) {
        try {
            boolean changed = false;
            final double epsilon = 1.0;
            final int layerCount = this.model.getLayerCount();
            for (int j = 1; j <= layerCount; ++j) {
                final String fromSource = Constants2.endColumn(j - 1);
                final String toDestination = Constants2.endColumn(j);
                try {
                    if (!table.hasColumn(toDestination)) {
                        continue;
                    }
                    if (!table.hasColumn(fromSource)) {
                        continue;
                    }
                } catch (Exception ex) {
                    throw ex;
                }
                final int colSource = table.getColumnIndex(fromSource);
                final int colDestination = table.getColumnIndex(toDestination);
                for (int i = 0; i < table.getRowCount(); ++i) {
                    final double valueSource = table.getDouble(i, colSource);
                    final double valueDestination = table.getDouble(i, colDestination);
                    final double newValueDestination = valueSource + epsilon;
                    if (valueDestination < newValueDestination) {
                        changed = true;
                        table.setDouble(i, colDestination, newValueDestination);
                    }
                }
            }
            return changed;
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    public boolean relaxBackwardAll() {
        try {
            final DataTable secondaryTable = AppContext3.getInstance().getSecondaryTable();
            final DataTable primaryTable = AppContext3.getInstance().getPrimaryTable();
            final boolean secondaryChanged = this.relaxBackward(secondaryTable);
            final boolean primaryChanged = this.relaxBackward(primaryTable);
            return secondaryChanged || primaryChanged;
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    public boolean relaxBackward(final DataTable table) {
        try {
            boolean changed = false;
            final double epsilon = 0.1;
            final int layerCount = this.model.getLayerCount();
            for (int j = 2; j <= layerCount; ++j) {
                final String fromSource = Constants2.startColumn(j - 1);
                final String toDestination = Constants2.startColumn(j);
                try {
                    if (!table.hasColumn(toDestination)) {
                        continue;
                    }
                    if (!table.hasColumn(fromSource)) {
                        continue;
                    }
                } catch (Exception ex) {
                    throw ex;
                }
                final int colSource = table.getColumnIndex(fromSource);
                final int colDestination = table.getColumnIndex(toDestination);
                for (int i = 0; i < table.getRowCount(); ++i) {
                    final double valueSource = table.getDouble(i, colSource);
                    final double valueDestination = table.getDouble(i, colDestination);
                    final double newValueDestination = valueSource + epsilon;
                    if (valueDestination < newValueDestination) {
                        changed = true;
                        table.setDouble(i, colDestination, newValueDestination);
                    }
                }
            }
            return changed;
        } catch (Exception e) {
            ErrorLog.log(e);
            return false;
        }
    }

    public void updateEstimates(final DataSet2 modelTable) {
        try {
            if (!modelTable.getSchema().hasColumn(strings[2], strings[7])) {
                return;
            }
            final int indexCost = modelTable.getSchema().getColumnIndex(strings[2], strings[7]);
            Codec.getInstance().apply(modelTable);
            final int indexCodec = modelTable.getSchema().getColumnIndex(strings[6], strings[3]);
            Converters.getInstance().apply(modelTable);
            final int indexConvMetal = modelTable.getSchema().getColumnIndex(strings[2], strings[8]);
            final int levels = this.getModel().getLayerCount();
            for (int iLayer = 1; iLayer <= levels; ++iLayer) {
                this.sumValues[iLayer] = 0.0;
                this.countValues[iLayer] = 1.0E-50;
            }
            this.getModel().assignLayers(modelTable, strings[1]);
            modelTable.refreshRecords();
            final int indexLayer = modelTable.getSchema().getColumnIndex(strings[2], strings[1]);
            final int indexFlow = modelTable.getSchema().getColumnIndex(strings[2], strings[5]);
            for (int iRecord = 0; iRecord < modelTable.getRecordCount(); ++iRecord) {
                final Record rd = modelTable.getRecord(iRecord);
                final NodeState nd = rd.getState();
                final int thisLayer = nd.getInt(indexLayer);
                if (thisLayer >= 1) {
                    final float flow = (float) nd.getDouble(indexFlow);
                    final float lowerBound = (float) nd.getDouble(modelTable.lowerBoundColumns[thisLayer]);
                    final float upperBound = (float) nd.getDouble(modelTable.upperBoundColumns[thisLayer]);
                    final float speed = 1000.0f * flow / (0.5f * (lowerBound + upperBound));
                    final double ff = nd.getDouble(modelTable.offsetColumns[thisLayer]);
                    final double codecPrice = nd.getDouble(indexCodec);
                    final double price = nd.getDouble(indexConvMetal);
                    final double deltaCost = nd.getDouble(indexCost) + codecPrice + price - speed - ff;
                    this.sumValues[thisLayer] += Math.max(deltaCost, 0.0);
                    ++this.countValues[thisLayer];
                }
            }
            for (int iLayer = 1; iLayer <= levels; ++iLayer) {
                final double factor = this.sumValues[iLayer] / this.countValues[iLayer];
                final int indexDelta = modelTable.correctionColumns[iLayer];
                for (int iRecord = 0; iRecord < modelTable.getRecordCount(); ++iRecord) {
                    final Record rd = modelTable.getRecord(iRecord);
                    final NodeState nd = rd.getState();
                    nd.getDouble(indexDelta);
                    nd.setDouble(indexDelta, factor);
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public double getThreshold() {
        return this.threshold;
    }

    public void computeGrowthFactors(final DataSet2 layerTable) {
        try {
            layerTable.refreshRecords();
            final int indexFlow = layerTable.getSchema().getColumnIndex(strings[2], strings[5]);
            for (int iLayer = 1; iLayer <= this.getModel().getLayerCount(); ++iLayer) {
                final String columnName = strings[15] + Integer.toString(iLayer);
                final int indexGrowth = layerTable.getSchema().addColumn(strings[2], columnName, ColumnType.Double);
                for (int iRecord = 0; iRecord < layerTable.getRecordCount(); ++iRecord) {
                    final Record rd = layerTable.getRecord(iRecord);
                    final NodeState nd = rd.getState();
                    final float flow = nd.getFloat(indexFlow);
                    final float lowerBound = nd.getFloat(layerTable.lowerBoundColumns[iLayer]);
                    final float upperBound = nd.getFloat(layerTable.upperBoundColumns[iLayer]);
                    float speed = 1000.0f * flow / (0.5f * (lowerBound + upperBound));
                    nd.setFloat(indexGrowth, speed);
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void routeFlows(final DataSet2 layerTable, final boolean isDemandPropagated, final boolean isWatLimitsPropagated, final boolean isCodecPropagated, final boolean isFlowPropagated) throws Exception {
        this.routeFlowsAdjusted(layerTable, isDemandPropagated, isWatLimitsPropagated, isCodecPropagated, isFlowPropagated, true);
    }

    public void routeFlowsAdjusted(final DataSet2 layerTable, final boolean isDemandPropagated, final boolean isWatLimitsPropagated, final boolean isCodecPropagated, final boolean isFlowPropagated, final boolean isConvertersPropagated) throws Exception {
        try {
            final int levels = this.getModel().getLayerCount();
            if (levels < 1) {
                return;
            }
            int indexCodec = -9999;
            if (isCodecPropagated) {
                Codec.getInstance().apply(layerTable);
                indexCodec = layerTable.getSchema().getColumnIndex(strings[6], strings[3]);
            }
            int indexConvMetal = -9999;
            if (isConvertersPropagated) {
                Converters.getInstance().apply(layerTable);
                indexConvMetal = layerTable.getSchema().getColumnIndex(strings[2], strings[8]);
            }
            if (!this.model.hasLayer(1)) {
                return;
            }
            Balancer.balance(layerTable);
            if (!layerTable.getSchema().hasColumn(strings[2], strings[1])) {
                return;
            }
            final int indexLayer = layerTable.getSchema().getColumnIndex(strings[2], strings[1]);
            final int indexFlow = layerTable.getSchema().getColumnIndex(strings[2], strings[5]);
            final int indexHydraulicgradient = layerTable.getSchema().getColumnIndex(strings[2], strings[0]);
            final int indexCostpriceaend = layerTable.getSchema().getColumnIndex(strings[2], strings[7]);
            final int indexSound = layerTable.getSchema().addColumn(strings[2], strings[4], ColumnType.Float);
            layerTable.refreshRecords();
            int firstDefined = Integer.MAX_VALUE;
            int lastDefined = 0;
            for (int iRecord = 0; iRecord < layerTable.getRecordCount(); ++iRecord) {
                final Record rd = layerTable.getRecord(iRecord);
                rd.defined = false;
                final NodeState nd = rd.getState();
                nd.setFloat(indexSound, 0.0f);
                final int thisLayer = nd.getInt(indexLayer);
                final float flow = nd.getFloat(indexFlow);
                final float hydraulicgradient = nd.getFloat(indexHydraulicgradient);
                if (thisLayer >= 1) {
                    rd.defined = true;
                    firstDefined = Math.min(iRecord, firstDefined);
                    lastDefined = iRecord;
                    final float realCostStep = nd.getFloat(indexCostpriceaend);
                    float estimatedCodec = 0.0f;
                    if (indexCodec >= 0) {
                        estimatedCodec = nd.getFloat(indexCodec);
                    }
                    final float estimatedIndex = nd.getFloat(layerTable.baseColumns[thisLayer]);
                    final float correction = nd.getFloat(layerTable.correctionColumns[thisLayer]);
                    final float offset = nd.getFloat(layerTable.offsetColumns[thisLayer]);
                    final float ff = nd.getFloat(layerTable.phaseColumns[thisLayer]);
                    final float fxx = nd.getFloat(layerTable.amplitudeColumns[thisLayer]) * (float) Math.cos(2.0f * (hydraulicgradient - ff));
                    final float gg = nd.getFloat(layerTable.secondPhaseColumns[thisLayer]);
                    final float fyy = nd.getFloat(layerTable.secondAmplitudeColumns[thisLayer]) * (float) Math.cos(2.0f * (hydraulicgradient - gg));
                    final float proposedCostStep = estimatedIndex + offset + correction + fyy + fxx - estimatedCodec;
                    if (isConvertersPropagated) {
                        final float convertedValue = nd.getFloat(indexConvMetal);
                        rd.getAccumulator().add(convertedValue);
                    }
                    try {
                        if (isCodecPropagated) {
                            rd.codecEstimate = estimatedCodec;
                            rd.getAccumulator().add(estimatedCodec);
                        }
                    } catch (Exception ex) {
                        throw ex;
                    }
                    try {
                        if (isWatLimitsPropagated) {
                            rd.baseEstimate = estimatedIndex;
                            rd.getAccumulator().add(-rd.baseEstimate);
                            rd.flowRatio = 1000.0f * flow / rd.baseEstimate;
                        }
                    } catch (Exception ex2) {
                        throw ex2;
                    }
                    try {
                        if (isDemandPropagated) {
                            rd.demandEstimate = correction + offset;
                            rd.getAccumulator().add(-rd.demandEstimate);
                        }
                    } catch (Exception ex3) {
                        throw ex3;
                    }
                    try {
                        if (isFlowPropagated) {
                            rd.getAccumulator().add(-fxx);
                            rd.getAccumulator().add(-fyy);
                        }
                    } catch (Exception ex4) {
                        throw ex4;
                    }
                    final float delta = realCostStep - proposedCostStep;
                    try {
                        if (Math.abs(delta) >= 400.0f) {
                            continue;
                        }
                        nd.setFloat(indexSound, delta);
                    } catch (Exception ex5) {
                        throw ex5;
                    }
                }
            }
            if (firstDefined > lastDefined) {
                return;
            }
            final Record rd2 = layerTable.getRecord(firstDefined);
            for (int iRecord = 0; iRecord < firstDefined; ++iRecord) {
                final Record rd3 = layerTable.getRecord(iRecord);
                try {
                    if (isCodecPropagated) {
                        rd3.getAccumulator().add(rd2.codecEstimate);
                    }
                } catch (Exception ex6) {
                    throw ex6;
                }
                if (isWatLimitsPropagated) {
                    final NodeState nd2 = rd3.getState();
                    final float flow2 = nd2.getFloat(indexFlow);
                    final float proportionFlow = 1000.0f * flow2 / rd2.flowRatio;
                    rd3.getAccumulator().add(-proportionFlow);
                }
                try {
                    if (isDemandPropagated) {
                        rd3.getAccumulator().add(-rd2.demandEstimate);
                    }
                } catch (Exception ex7) {
                    throw ex7;
                }
            }
            final Record rd4 = layerTable.getRecord(lastDefined);
            for (int iRecord = lastDefined + 1; iRecord < layerTable.getRecordCount(); ++iRecord) {
                final Record rd3 = layerTable.getRecord(iRecord);
                try {
                    if (isCodecPropagated) {
                        rd3.getAccumulator().add(rd4.codecEstimate);
                    }
                } catch (Exception ex8) {
                    throw ex8;
                }
                if (isWatLimitsPropagated) {
                    final NodeState nd2 = rd3.getState();
                    final float flow2 = nd2.getFloat(indexFlow);
                    final float proportionFlow = 1000.0f * flow2 / rd4.flowRatio;
                    rd3.getAccumulator().add(-proportionFlow);
                }
                try {
                    if (isDemandPropagated) {
                        rd3.getAccumulator().add(-rd4.demandEstimate);
                    }
                } catch (Exception ex2) {
                    throw ex2;
                }
            }
            // Records without a layer between defined ones are interpolated from their nearest defined neighbours.
            for (int iRecord = firstDefined + 1; iRecord < lastDefined; ++iRecord) {
                final Record rd3 = layerTable.getRecord(iRecord);
                if (!rd3.defined) {
                    int iLeft;
                    Record rd2_left;
                    for (iLeft = iRecord - 1, rd2_left = layerTable.getRecord(iLeft); !rd2_left.defined; rd2_left = layerTable.getRecord(iLeft)) {
                        --iLeft;
                    }
                    int iRight;
                    Record rd2_right;
                    for (iRight = iRecord + 1, rd2_right = layerTable.getRecord(iRight); !rd2_right.defined; rd2_right = layerTable.getRecord(iRight)) {
                        ++iRight;
                    }
                    final float weightRight = (float) (iRecord - iLeft) / (iRight - iLeft);
                    final float weightLeft = 1.0f - weightRight;
                    if (isWatLimitsPropagated) {
                        final float estimatedFlow = weightLeft * rd2_left.flowRatio + weightRight * rd2_right.flowRatio;
                        final NodeState nd2 = rd3.getState();
                        final float flow2 = nd2.getFloat(indexFlow);
                        final float proportionFlow2 = 1000.0f * flow2 / estimatedFlow;
                        rd3.getAccumulator().add(-proportionFlow2);
                    }
                    if (isCodecPropagated) {
                        final float estimatedCodec = weightLeft * rd2_left.codecEstimate + weightRight * rd2_right.codecEstimate;
                        rd3.getAccumulator().add(estimatedCodec);
                    }
                    if (isDemandPropagated) {
                        final float estimatedFlow = weightLeft * rd2_left.demandEstimate + weightRight * rd2_right.demandEstimate;
                        rd3.getAccumulator().add(-estimatedFlow);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public String getProjectName() {
        return this.projectName;
    }

    public void recordStep(final DataTable table, final int iLayer) {
        try {
            if (!this.model.evaluate(iLayer, 0.0, 0.0)) {
                return;
            }
            final String results = Constants2.resultColumn(iLayer);
            final String dresults = Constants2.deltaResultColumn(iLayer);
            final String lstart = Constants2.startColumn(iLayer);
            final String lend = Constants2.endColumn(iLayer);
            final int indexLStart = table.addColumn(lstart, ColumnType.Double);
            final int indexLEnd = table.addColumn(lend, ColumnType.Double);
            final int indexDLResults = table.addColumn(dresults, ColumnType.Double);
            final int indexLResults = table.addColumn(results, ColumnType.Double);
            final int indexSurface = table.getColumnIndex(strings[12]);
            final int indexPressureEnd = table.getColumnIndex(strings[14]);
            for (int i = 0; i < table.getRowCount(); ++i) {
                final double surface = table.getDouble(i, indexSurface);
                final double pressureEnd = table.getDouble(i, indexPressureEnd);
                this.model.evaluate(iLayer, surface, pressureEnd);
                table.setDouble(i, indexLStart, this.model.startValue);
                table.setDouble(i, indexLEnd, this.model.endValue);
                table.setDouble(i, indexDLResults, 0.0);
                table.setDouble(i, indexLResults, 0.0);
            }
            final DataStore dataStore = this.ownerRef.get().getDataStore();
            dataStore.addColumn(table.getName(), lstart, ColumnType.Double);
            dataStore.addColumn(table.getName(), lend, ColumnType.Double);
            dataStore.addColumn(table.getName(), results, ColumnType.Double);
            dataStore.addColumn(table.getName(), dresults, ColumnType.Double);
            dataStore.saveColumn(table, lstart);
            dataStore.saveColumn(table, lend);
            dataStore.execute(String.format(strings[13], table.getName(), results));
            dataStore.execute(String.format(strings[13], table.getName(), dresults));
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void applyChanges() {
        try {
            final int layers = this.model.getLayerCount();
            final DataTable kTable = this.ownerRef.get().getPrimaryTable();
            final DataTable hTable = this.ownerRef.get().getSecondaryTable();
            for (int iLayer = 1; iLayer <= layers; ++iLayer) {
                final String lstart = Constants2.startColumn(iLayer);
                final String lend = Constants2.endColumn(iLayer);
                // Layers whose columns already exist in both tables are left alone.
                try {
                    if (kTable.hasColumn(lstart) && kTable.hasColumn(lend) && hTable.hasColumn(lstart) && hTable.hasColumn(lend)) {
                        continue;
                    }
                } catch (Exception ex) {
                    throw ex;
                }
                this.recordStep(kTable, iLayer);
                this.recordStep(hTable, iLayer);
            }
            this.ownerRef.get().refresh();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void recalculateAll() {
        try {
            this.rebuildFromStart();
            final int layers = this.model.getLayerCount();
            final DataTable kTable = this.ownerRef.get().getPrimaryTable();
            final DataTable hTable = this.ownerRef.get().getSecondaryTable();
            for (int iLayer = 1; iLayer <= layers; ++iLayer) {
                this.recordStep(kTable, iLayer);
                this.recordStep(hTable, iLayer);
            }
            this.ownerRef.get().refresh();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void initializeTables() {
        try {
            final int layers = this.model.getLayerCount();
            this.ownerRef.get().getDataStore();
            for (int iLayer = 1; iLayer <= layers; ++iLayer) {
                final String results = Constants2.totalColumn(iLayer);
                final String dresults = Constants2.deltaTotalColumn(iLayer);
                this.ownerRef.get().registerColumn(dresults, 0.0);
                this.ownerRef.get().registerColumn(results, 0.0);
                this.ownerRef.get().resetColumn(dresults, 0.0);
                this.ownerRef.get().resetColumn(results, 0.0);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void initializeLinks() {
        try {
            this.initializeTables();
            final int layers = this.model.getLayerCount();
            final DataStore dataStore = this.ownerRef.get().getDataStore();
            final DataTable secondaryTable = this.ownerRef.get().getSecondaryTable();
            final DataTable primaryTable = this.ownerRef.get().getPrimaryTable();
            for (int iLayer = 1; iLayer <= layers; ++iLayer) {
                final String results = Constants2.totalColumn(iLayer);
                final String dresults = Constants2.deltaTotalColumn(iLayer);
                int colIndex = secondaryTable.getColumnIndex(dresults);
                secondaryTable.fillColumn(colIndex, 0.0);
                colIndex = secondaryTable.getColumnIndex(results);
                secondaryTable.fillColumn(colIndex, 0.0);
                colIndex = primaryTable.getColumnIndex(dresults);
                primaryTable.fillColumn(colIndex, 0.0);
                colIndex = primaryTable.getColumnIndex(results);
                primaryTable.fillColumn(colIndex, 0.0);
                dataStore.saveColumn(primaryTable, results);
                dataStore.saveColumn(primaryTable, dresults);
                dataStore.saveColumn(secondaryTable, results);
                dataStore.saveColumn(secondaryTable, dresults);
            }
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void rebuildFromStart() {
        try {
            this.rebuildFrom(1);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void rebuildTail() {
        try {
            this.rebuildFrom(this.model.getLayerCount() + 1);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public void rebuildFrom(final int iLayer) {
        try {
            this.model.getLayerCount();
            final DataStore dataStore = this.ownerRef.get().getDataStore();
            for (int iCoreLayer = iLayer; iCoreLayer <= 6; ++iCoreLayer) {
                final String lstart = Constants2.startColumn(iCoreLayer);
                final String lend = Constants2.endColumn(iCoreLayer);
                final String results = Constants2.resultColumn(iCoreLayer);
                final String dresults = Constants2.deltaResultColumn(iCoreLayer);
                final String linkWordA = Constants2.linkColumn(iCoreLayer);
                final String linkWordB = Constants2.totalColumn(iCoreLayer);
                final String linkWordC = Constants2.deltaTotalColumn(iCoreLayer);
                dataStore.dropColumn(strings[6], linkWordB);
                dataStore.dropColumn(strings[16], linkWordB);
                dataStore.dropColumn(strings[6], linkWordC);
                dataStore.dropColumn(strings[16], linkWordC);
                dataStore.dropColumn(strings[6], linkWordA);
                dataStore.dropColumn(strings[16], linkWordA);
                dataStore.dropColumn(strings[6], dresults);
                dataStore.dropColumn(strings[16], dresults);
                dataStore.dropColumn(strings[6], results);
                dataStore.dropColumn(strings[16], results);
                dataStore.dropColumn(strings[6], lstart);
                dataStore.dropColumn(strings[16], lstart);
                dataStore.dropColumn(strings[6], lend);
                dataStore.dropColumn(strings[16], lend);
            }
            for (int iCoreLayer = iLayer - 1; iCoreLayer <= 6; ++iCoreLayer) {
                if (iCoreLayer >= 0) {
                    final String linkWordB = Constants2.layerColumn(iCoreLayer);
                    dataStore.dropColumn(strings[6], linkWordB);
                    dataStore.dropColumn(strings[16], linkWordB);
                }
            }
            this.ownerRef.get().refresh();
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    public String getOutputName() {
        return this.outputName;
    }

    public LayeredModel getModel() {
        return this.model;
    }

    public void setModel(final LayeredModel model) throws Exception {
        try {
            if (model == null) {
                return;
            }
            this.model = model;
            this.saveModel();
            this.model.setDatabase(this.database);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    public void saveModel() throws Exception {
        try {
            this.model.save(this.outputName);
        } catch (Exception e) {
            ErrorLog.log(e);
            throw e;
        }
    }

    private static final String[] strings;

    // Decodes the XOR-encoded string table.
    static {
        final String[] strs = new String[17];
        int x = 0;
        String encoded = "jU\u0016Y/_G";
        int i = -1;
        decoding:
        while (true) {
            final char[] ca = encoded.toCharArray();
            for (int y = 0; y < ca.length; ++y) {
                final int key;
                switch (y % 5) {
                    case 0:
                        key = 43;
                        break;
                    case 1:
                        key = 47;
                        break;
                    case 2:
                        key = 127;
                        break;
                    case 3:
                        key = 52;
                        break;
                    default:
                        key = 90;
                        break;
                }
                ca[y] = (char) (ca[y] ^ key);
            }
            final String s = new String(ca).intern();
            switch (i) {
                case 0: {
                    strs[x] = s;
                    x = 2;
                    encoded = "\u007f]\u001eW?";
                    i = 1;
                    continue;
                }
                case 1: {
                    strs[x] = s;
                    x = 3;
                    encoded = "}N\u0013A?";
                    i = 2;
                    continue;
                }
                case 2: {
                    strs[x] = s;
                    x = 4;
                    encoded = "yJ\u000c]>^N\u0013";
                    i = 3;
                    continue;
                }
                case 3: {
                    strs[x] = s;
                    x = 5;
                    encoded = "dI\u0019G?_";
                    i = 4;
                    continue;
                }
                case 4: {
                    strs[x] = s;
                    x = 6;
                    encoded = "x@\nF9N\\";
                    i = 5;
                    continue;
                }
                case 5: {
                    strs[x] = s;
                    x = 7;
                    encoded = "mF\rG.\u000bM\rQ;@";
                    i = 6;
                    continue;
                }
                case 6: {
                    strs[x] = s;
                    x = 8;
                    encoded = "h@\u001bQ9\u000bl\u0010Z,N]\u000bQ>";
                    i = 7;
                    continue;
                }
                case 7: {
                    strs[x] = s;
                    x = 9;
                    encoded = "\u0004B\u0010P?G\u0001\u0013U#";
                    i = 8;
                    continue;
                }
                case 8: {
                    strs[x] = s;
                    x = 10;
                    encoded = "\u0004K\u001e@;IN\u000cQ";
                    i = 9;
                    continue;
                }
                case 9: {
                    strs[x] = s;
                    x = 11;
                    encoded = "\u007fG\u001a\u0014*Y@\u0015Q9_\u0008\u000c\u0014<DC\u001bQ(\u000bK\u0010Q)\u000bA\u0010@zNW\u0016G.";
                    i = 10;
                    continue;
                }
                case 10: {
                    strs[x] = s;
                    x = 12;
                    encoded = "nC\u001aB;_F\u0010Z";
                    i = 11;
                    continue;
                }
                case 11: {
                    strs[x] = s;
                    x = 13;
                    encoded = "~\u007f;u\u000en\u000fZGzxj+\u0014\u007fX\u000fB\u0014j";
                    i = 12;
                    continue;
                }
                case 12: {
                    strs[x] = s;
                    x = 14;
                    encoded = "nC\u001aB;_F\u0010Z";
                    i = 13;
                    continue;
                }
                case 13: {
                    strs[x] = s;
                    x = 15;
                    encoded = "\u007fF\u0012Q";
                    i = 14;
                    continue;
                }
                case 14: {
                    strs[x] = s;
                    x = 16;
                    encoded = "yJ\u001cQ3]J\rG";
                    i = 15;
                    continue;
                }
                case 15: {
                    strs[x] = s;
                    break decoding;
                }
                default: {
                    strs[x] = s;
                    x = 1;
                    encoded = "gN\u0006Q(";
                    i = 0;
                    continue;
                }
            }
        }
        strings = strs;
    }

    public String getPath() {
        return this.getOutputName();
    }
}
