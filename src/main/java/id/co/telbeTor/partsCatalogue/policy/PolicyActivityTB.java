/*
 * Same policy screen under a separate activity class that adds nothing of its own.
 */
package id.co.telbeTor.partsCatalogue.policy;

public class PolicyActivityTB extends PolicyActivity {

}
