package hr.drarevio.educationalapp.modeels;

/**
 * Holder for one software entry of a medium. The server's fields are not read anywhere.
 */
public class SoftwareMediumModel {
}
