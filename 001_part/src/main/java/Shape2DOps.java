public interface Shape2DOps {

    Shape2DOps clone();

    int indexOf(double x, double y);

    double valueAt(int index);

    double timeAt(int index);

    double getDuration();

    void setEnabled(boolean isEnabled);

    void reset();

    void load(String name);

    void save(String name);

    void addPoint(double x, double y, double z);
}
