/*
 * A related-links request with no fields of its own beyond the inherited base values.
 */
package id.co.telbeTor.partsCatalogue.api.data;

//リクエスト必要情報

public class RelatedLinksListApiParameter extends ApiParameter {

	public RelatedLinksListApiParameter () {
	}
}
