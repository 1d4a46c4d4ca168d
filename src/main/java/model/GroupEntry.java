package model;

/**
 * One group of the group list.
 */
public class GroupEntry {
}
