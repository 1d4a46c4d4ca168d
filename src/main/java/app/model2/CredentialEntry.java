package app.model2;

/**
 * One stored credential entry.
 */
public class CredentialEntry {
}
