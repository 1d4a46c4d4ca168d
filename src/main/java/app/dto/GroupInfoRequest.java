package app.dto;

/**
 * Body of the room info query.
 */
public class GroupInfoRequest {
}
