/*
 * Deals a Klondike-style starting layout, reusing RussianSolitaire's stacking rule and replacing
 * only the deal and the help text. dealCards empties the shuffled deck into the tableau stacks
 * round-robin from right to left. Each card is turned face up or down according to the size of its
 * stack at the moment it is dealt.
 */
package unnamed;

public final class Klondike extends RussianSolitaire {

    public final void dealCards() {
	Card2 card = null;
	int j = 0;
	int index = 0;
	// drawCard returns null once the deck is empty, so every card in the deck is dealt.
	while ((card = drawCard()) != null) {
	    // j counts the dealt cards, and index runs from stackCount-1 down to 0, then repeats. With
	    // stackCount 7, cards 0 to 6 go to stacks 6 to 0, and card 7 goes to stack 6 again.
	    index = stackCount - 1 - (j % stackCount);
	    // A card is face up only when its stack already holds more than index cards, so stack i
	    // gets i+1 face-down cards and the rest face up. With 7 stacks and 52 cards, stack 0 ends
	    // with 1 card down and 6 up, and stack 6 with 7 down and 1 up.
	    if (tableau[index].getSize() > index) {
		card.turnFaceUp();
	    } else {
		card.turnFaceDown();
	    }
	    tableau[index].addCard(card);
	    j++;
	}

    }

    /**
     * Final, so no subclass replaces this text. The help command shows it.
     */
    public final String getDescription() {
	return "The objective is to put the entire deck in suit stacks of ascending "
		+
		"rank, making stacks of descending rank of the same color as an intermediate stage. "
		+
		"Any face up card can be placed on a card at the top of a stack which has "
		+
		"the same color and a rank one greater than it. If the moved card is not "
		+
		"the top card in its stack, all cards above it will be moved along with it.\n"
		+ " Layout\n"
		+
		" The seven building stacks are in the middle of the screen, with four suit stacks on the top. If all "
		+
		"the face up cards of a stack are removed, the topmost face down card will be turned over.\n"
		+
		" A focused card is displayed in alternate colors. You can move the focus "
		+
		"between the focusable cards using the 5 way navigation.\n"
		+
		" A selected card has a green (black on B/W devices) rectangle around it.\n"
		+
		" To select a card, move the focus over it and press the center key in the five way navigation. "
		+
		"To clear the selection, move the focus on the selected card and press the center key in the five way navigation again.\n"
		+ " Moving Cards\n" + " The following are valid moves:\n"
		+
		" A card can be moved to a card which has a rank one more and the same color as it, "
		+ "moving all cards above it stack along with it.\n"
		+ " An ace can be moved to its suit stack. This happens automatically.\n"
		+
		" A card at the top of a stack can be moved to its corresponding suit stack if the value of the card at the top of that stack is one less than the card's value "
		+
		"(Kings have a value of 13, queens 12, jacks 11 and an ace has a value of 1).\n"
		+ " A King can be moved to an empty building stack.\n"
		+
		" A card will be automatically moved to the suit stacks from the tops of the building stacks if the "
		+
		"cards which might be placed on top of it are already in the suit stacks. "
		+ "Clicking undo will retract an automatic move.";
    }

}
