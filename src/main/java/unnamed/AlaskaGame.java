/*
 * Defines the Alaska variant of the Yukon screen by supplying its stacking rule and its help text,
 * leaving everything else to the inherited screen.
 */
package unnamed;

public final class AlaskaGame extends YukonScreen {
	/**
	 * A card may go on another only when both share a suit and their ranks differ by exactly one
	 * in either direction, so a 7 fits on a 6 or an 8 of its suit. Ranks do not wrap: 13 and 1
	 * differ by 12, so that pair returns false.
	 */
	public final boolean canStackOn(Card source, Card destination) {
		if ((source.suit == destination.suit)
				&& ((source.rank - 1 == destination.rank) || (source.rank + 1 == destination.rank))) {
			return true;
		}
		return false;
	}

	public final String getDescription() {
		return
				"The goal of Alaska is to move all the cards to the foundations.\n Layout\n 4 foundation piles (top right) - build up in suit from Ace to King. Move Aces here as they become available.\n 7 tableau piles (below foundations) - build up or down by suit. Move groups of cards regardless of sequence. Fill spaces with Kings or groups of cards headed by a King.  At the start of the game 28 cards are dealt into 7 piles, face down as in Klondike. Then the remaining 24 cards are dealt face up in the rightmost 6 piles, 4 in each pile.\n Any face up card in the tableau may be built upon another, no matter how deep it is in a pile. All cards covering it are moved together. When a face down card is uncovered, it is automatically turned face up and is available for play.\n A focused card is displayed in alternate colors. You can move the focus between the focusable cards using the 5 way navigation.\n A selected card has a green (black on B/W devices) rectangle around it.\n To move a card from the building stacks to the tableau pile, put the focus on it and press the '#' key.\n To select a card, move the focus over it and press the center key in the five way navigation. To clear the selection, move the focus on the selected card and press the center key in the five way navigation again.";
	}

}
