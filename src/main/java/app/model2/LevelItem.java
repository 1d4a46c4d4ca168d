package app.model2;

/**
 * One row of the level table: the level and the number that reaches it.
 */
public class LevelItem {
    public int level;
    public int levelNum;
}
