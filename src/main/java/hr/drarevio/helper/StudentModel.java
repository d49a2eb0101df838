package hr.drarevio.helper;

/**
 * Holder for the current student. Nothing reads its fields yet.
 */
public class StudentModel {
}
