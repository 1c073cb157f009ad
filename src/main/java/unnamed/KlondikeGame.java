/*
 * Lays out and plays a Klondike variant with an extra reserve pile, using the piles, card source
 * and title handling from KlondikeCanvas. dealTableau builds a new game by pulling cards from
 * drawCard until it returns null, so the stock gets whatever the tableau and reserve did not take.
 * autoMoveToFoundation moves qualifying top cards to the foundations and refreshes the title
 * through updateLayout when anything moved.
 */
package unnamed;

public final class KlondikeGame extends KlondikeCanvas
{
	public final void dealTableau()
	{
		// The stock turns over one card per click, as the rules text says.
		drawCount = 1;
		Card2 card;
		for (int i = 0; i < stackCount; i++)
		{
			// Deal 4 cards to each tableau pile
			for (int j = 0; j < 4; ++j)
			{
				card = drawCard();
				// Even passes deal face down and odd passes face up, so each pile reads down, up,
				// down, up from bottom to top.
				if (j % 2 == 0)
					card.turnFaceDown();
				else
					card.turnFaceUp();
				tableauPiles[i].addCard(card);
			}
                    
		}
		// Deal out first part of reserve.
		int cnt = 0;
		// The reserve takes up to 11 face-up cards, and the null check stops it early if the deck
		// runs out.
		while (cnt < 11)
		{
			card = drawCard();
			if (card == null)
				break;
			card.turnFaceUp();
			reservePile.addCard(card);
			cnt++;
		}
		// Deal remaining cards to stock
		while (true)
		{
			card = drawCard();
			if (card == null)
				break;
			card.turnFaceDown();
			stockPile.addCard(card);
		}
                
		// Start waste
		card = (Card2) stockPile.popTop();
		// The top card of the stock becomes the first face-up card on the waste.
		card.turnFaceUp();
		wastePile.addCard(card);
	}

	/**
	 * Moves top cards ranked at most two above the lowest foundation top card
	 * onto the foundations.
	 */
	public final boolean autoMoveToFoundation()
	{
		boolean moved = false;
		// Starts at 13 so that any foundation top lowers it; for example, tops of rank 3, 5, 4 and
		// 6 give 3, so ranks 3 to 5 qualify below.
		int minRank = 13;
		int cnt = foundations.length;
		for (int i = 0; i < cnt; ++i)
		{
			FoundationPile fp = foundations[i];
			Card card = fp.peekTop();
			minRank = (minRank < card.rank ? minRank : card.rank);
		}
		// A top rank of -1 is treated as 0, which makes ranks 0 to 2 qualify.
		if (minRank == -1)
			minRank = 0;
		// Move card on tableau
		Card card;
		for (int i = 0; i < stackCount; ++i)
		{
			card = tableauPiles[i].peekTop();
			if ((card.rank >= minRank) && (card.rank <= (minRank + 2)))
				if (moveToFoundation(card))
					moved = true;
		}
		// Move card on reserve
		card = reservePile.peekTop();
		if ((card.rank >= minRank) && (card.rank <= (minRank + 2)))
			if (moveToFoundation(card))
				moved = true;
		// Move card on waste
		card = wastePile.peekTop();
		if ((card != null) && (card.rank >= minRank) && (card.rank <= (minRank + 2)))
			if (moveToFoundation(card))
				moved = true;
		// The title and win percentage are refreshed only when some card moved.
		if (moved)
			updateLayout();
		return (moved);
	}
	
	public final void updateLayout()
	{
		setTitle(gameName(gameType)+" | "+ "Wins: "+stats.getWinPercent()+"%");
	}

	public final String getDescription()
	{
		String extDescription = "The objective is to move all the cards to the foundations.\n " +
								"Layout\n " +
								"4 foundation piles (top right) - build up in suit from Ace to King.\n " + 
								"7 tableau piles (below foundations) - build down by alternate " +
								"color. Move groups of cards if they are in sequence down by " +
								"alternate color. Fill spaces with Kings or groups of cards " +
								"with a King at the bottom. At the start of the game a row of " +
								"cards is dealt face down, another face up, another face down, " +
								"and finally a row face up.\n " +
								"stock (top left, face down) - turn over 1 card at a time, by" +
								" clicking. One re-deal.\n " +
								"waste (under the stock) - top card available for play " +
								"on the foundations or tableau.\n " +
								"reserve (left of tableau) - top card always available for " +
								"play on the tableau or foundations. At the start of the game " +
								"11 cards are dealt here.";
		return(extDescription);
	}
}
