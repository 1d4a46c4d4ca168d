package app.model3;

/**
 * Posted after the user's profile or avatar was edited, so the mine screen reloads it.
 */
public class ModifyUserEvent {
}
