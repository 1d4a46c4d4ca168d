package group;

/**
 * One page of a list query: the page number and its size.
 */
public class CreateGroupRequest {
    public int page;
    public int pageSize;

    public CreateGroupRequest(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
