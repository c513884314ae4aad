public interface PlotRenderer {

    void pickAt(PickTarget target, int x, int y);

    void pick(PickTarget target, int pointer);

    void pickAll(PickTarget target);

}
