/*
 * Subclass that adds nothing, so it behaves exactly like MyModelActivity.
 */
package id.co.telbeTor.partsCatalogue.my_model;

public class MyModelActivityTB extends MyModelActivity {

}
