/**
 * Bundles the list, tree, input and handle models used by its owning panel. The constructor starts
 * selectedIndex at -9999, below any valid index, and creates fresh instances for most models, with
 * the two Handle objects built from 1 and 2. refModel and stateModel stay null until something
 * else assigns them.
 */
public class PanelModels
{


	public int selectedIndex;
	public DataSet2 nameList;
	public DataSet2 valueList;
	public DataSet2 choiceList;
	public ItemTree treeModel;
	public ItemTree gridModel;
	public InputState hashModel;
	public Handle queueModel;
	public MouseMoveTool kindModel;
	public Handle secondQueueModel;
	public Config5 refModel;
	public ActionContext stateModel;

	final BasicPickWidget_MultipleProfilePanel owner;


	protected PanelModels( BasicPickWidget_MultipleProfilePanel owner )
  {


		this.owner = owner;
		selectedIndex = -9999;
		nameList = new DataSet2();
		valueList = new DataSet2();
		choiceList = new DataSet2();
		treeModel = new ItemTree();
		gridModel = new ItemTree( true );
		hashModel = new InputState();
		queueModel = new Handle( 1 );
		kindModel = new MouseMoveTool();
		secondQueueModel = new Handle( 2 );

  }



}
