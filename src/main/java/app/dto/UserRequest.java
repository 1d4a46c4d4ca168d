package app.dto;

/**
 * Carries the user id typed into the search.
 */
public class UserRequest {
    public String userId;

    public UserRequest(String userId) {
        this.userId = userId;
    }
}
