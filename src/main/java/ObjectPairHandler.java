/**
 * Callback contract whose single method receives two objects together.
 */
public interface ObjectPairHandler {

    void accept(final Object first, final Object second);
}
