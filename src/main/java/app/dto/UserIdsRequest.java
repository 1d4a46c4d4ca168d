package app.dto;

import java.util.List;

/**
 * Asks for the profiles of the given user ids.
 */
public class UserIdsRequest {
    public List<String> userIds;

    public UserIdsRequest(List<String> userIds) {
        this.userIds = userIds;
    }
}
