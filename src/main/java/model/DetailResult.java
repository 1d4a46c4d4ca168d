package model;

import app.model2.DetailInfo;

/**
 * The created order as the order service returns it.
 */
public class DetailResult extends DetailInfo {
}
