/*
 * The four moves of the crawling robot: arm or hand, up or down.
 */
package environnement.crawler;

import environnement.Action;

public enum ActionCrawler implements Action {
	BRASUP, BRASDOWN, MAINUP, MAINDOWN
}
