/*
 * Checks that the RowSet constructor argument reserves leading null cells, and that setPadding
 * moves values and column indexes together.
 */
import org.junit.jupiter.api.Test

class RowSetTest {
    static RowSet filled() {
        def r = new RowSet(2)
        r.addValue("", "a", 1)
        r.addValue("", "b", 2)
        // Column a is already filled, so 3 opens a new padded row at index 2.
        r.addValue("", "a", 3)
        r.addValue("", "c", 4)
        r
    }

    @Test
    void filledCellStartsNewRowPastPadding() {
        def r = filled()
        assert r.records == [[null, null, 1, 2], [null, null, 3, null, 4]]
        assert r.columnNames == [a: 2, b: 3, c: 4]
    }

    @Test
    void setPaddingMovesValuesWithNames() {
        def r = filled()
        r.setPadding(0)
        assert r.columnNames == [a: 0, b: 1, c: 2]
        assert r.records == [[1, 2], [3, null, 4]]
    }
}
