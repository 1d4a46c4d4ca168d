package app.model2;

import java.util.List;

/**
 * The store page: the goods category with its goods and the pay channels. The presenter fills
 * category and milestones; the screens read goodsInfo, category and payChannels.
 */
public class GoodsListResponse {
    public Category category;
    public Category goodsInfo;
    public List<Milestone> milestones;
    public List<Milestone> payChannels;
}
