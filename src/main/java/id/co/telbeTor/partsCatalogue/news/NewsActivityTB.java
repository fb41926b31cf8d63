package id.co.telbeTor.partsCatalogue.news;

/**
 * タブレット用のアクティビティを提供します。
 * 
 */
public class NewsActivityTB extends NewsActivity {

}
