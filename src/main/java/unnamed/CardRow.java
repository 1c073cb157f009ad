/*
 * Holds cards as layers in a horizontal row whose spacing and visible count set the layout;
 * FreeCellCanvas uses two of them for its free and home cells.
 */
package unnamed;

import javax.microedition.lcdui.game.Layer;

public final class CardRow extends CardPile
{
  public int capacity = -1;
  private int spacing = 15;
  public int visibleCount = 3;
  
  public CardRow()
  {
    this(15);
  }
  public CardRow(int spacing)
  {
    this.spacing = spacing;
  }
  
  public final void setY(int y)
  {
  }
  
  public final void setX(int x)
  {
    capacity = x;
  }
  
  public final void setSpacing(int s)
  {
    spacing = s;
    arrange();
  }
  
  public final void setVisibleCount(int n)
  {
    visibleCount = n;
    arrange();
  }
  
  /**
   * Walks from the last index to index 0, starting at x 0, and widens the gap only for indices
   * below visibleCount. With spacing 15, visibleCount 3 and five cards, indices 4 to 2 share x 0,
   * index 1 sits at 15 and index 0 at 30.
   */
  public final void arrange()
  {
    Layer card;
    
    int c = 0;
    
    for(int i = getSize() - 1; i >= 0; i--)
    {
      card = getLayerAt(i);
      card.setPosition(c, 0);
      if(i < visibleCount)
        c += spacing;
    }
  }
  
  public final int getCapacity()
  {
    return capacity != -1? capacity: Card2.cardWidth * 3;
  }
  
  public final int getCardHeight()
  {
    if(y != -1) return y;
    if(getSize() == 0) return 0;
    return getLayerAt(0).getHeight();
  }
  
  public final Card removeTopCard()
  {
    Card c = peekTop();
    if(c != null)
    {
      removeCard(c);
    }
    return c;
  }

}
