package hr.drarevio.helper;

/**
 * Holder for one news item. Nothing reads its fields yet.
 */
public class NewsModel {
}
