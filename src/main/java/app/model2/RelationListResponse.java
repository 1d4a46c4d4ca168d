package app.model2;

import java.util.List;

/**
 * A relation list answer handed to the screen with the tag of the request that asked for it
 * ("refresh", "loadMore" or a request id). The screens read the list as list or relations.
 */
public class RelationListResponse {
    public List<Message2> list;
    public List<Message2> relations;
    public String type;

    public RelationListResponse(List<Message2> list, String type) {
        this.list = list;
        this.relations = list;
        this.type = type;
    }
}
