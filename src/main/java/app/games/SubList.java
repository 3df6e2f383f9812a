/*
 * View of the window [offset, offset + length) in a parent FixedList that shares the parent's
 * backing array. get and subList check indexes against length and then add offset before handing
 * them to the parent.
 */
package app.games;

public final class SubList
extends FixedList {

    public final transient int offset;

    public final transient int length;
    public final FixedList parent;

    public SubList(FixedList parent, int offset, int length) {
        this.parent = parent;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] backingArray() {
        return this.parent.backingArray();
    }

    @Override
    public final int startOffset() {
        return this.parent.startOffset() + this.offset;
    }

    @Override
    public final int endOffset() {
        // Built from the parent's start, so a view nested in a view still lands on absolute array
        // positions.
        return this.parent.startOffset() + this.offset + this.length;
    }

    @Override
    public final FixedList subList(int from, int to) {
        GamesUtils.checkPositionIndexes(from, to, this.length);
        // Goes back to the parent rather than wrapping this view. Example: with offset 3,
        // subList(1, 4) becomes parent.subList(4, 7).
        return this.parent.subList(from + this.offset, this.offset + to);
    }

    @Override
    public final Object get(int index) {
        GamesUtils.checkElementIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
