/*
 * Subclass of HelpActivity with no members, so it behaves identically.
 */
package id.co.telbeTor.partsCatalogue.help;

public class HelpActivityTB extends HelpActivity { }
