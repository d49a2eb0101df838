package hr.drarevio.helper;

/**
 * Holder for one tip. Nothing reads its fields yet.
 */
public class TipModel {
}
