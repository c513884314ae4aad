/**
 * Builds a background layer for a compare pane with two style rules: a default rule at order 0
 * that shares the edit state, and an active, visible highlight rule at order 9999. Any debug level
 * other than zero increments a shared counter.
 */
public class LayerConfig
{
  public LayerConfig(final ComparePane owner,
      final ColorScale scale,
      final ViewTransform2 transform)
  {
    this.owner=owner;

    name="";
    style=new EditState();
    defaultRule=new StyleRule();
    highlight=new AxisState();

    layer=new BackgroundLayer(transform, scale);
    this.defaultRule.style=style;
    this.defaultRule.order=0;
    layer.getRules().add(defaultRule);

    this.highlight.active=true;
    this.highlight.visible=true;
    StyleRule r=new StyleRule();
    r.style=this.highlight;
    r.order=9999;
    layer.getRules().add(r);

    if(DebugConfig.level!=0)
    {
      AppContext3.counter++;
    }
  }

  final ComparePane owner;

  public BackgroundLayer layer;
  public String name;
  public EditState style;
  public StyleRule defaultRule;
  public AxisState highlight;
}
