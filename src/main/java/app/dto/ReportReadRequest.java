package app.dto;

/**
 * Body of the read report.
 */
public class ReportReadRequest {
}
