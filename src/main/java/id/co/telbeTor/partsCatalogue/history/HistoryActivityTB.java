/*
 * Subclass of HistoryActivity with no members, so it behaves identically.
 */
package id.co.telbeTor.partsCatalogue.history;

public class HistoryActivityTB extends HistoryActivity {}
