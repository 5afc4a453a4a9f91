/*
 * Checks that QueryResultSet gives each attribute name the column index where it first appeared,
 * and builds records at those indexes, with next() closing each object's row.
 */
import org.junit.jupiter.api.Test

class QueryResultSetTest {
    @Test
    void oneRowPerObject() {
        def q = QueryResultSet.getNewInstance()
        q.addAttribute("person", "name", "Ann")
        q.addAttribute("person", "age", 31)
        q.next()
        q.addAttribute("person", "name", "Bob")
        q.addAttribute("person", "age", 39)
        // A second value for a column in the same row replaces the first, so Bob's row keeps 40.
        q.addAttribute("person", "age", 40)
        q.next()
        assert q.getColumns() == [name: 0, age: 1]
        assert q.getRecords() == [["Ann", 31], ["Bob", 40]]
    }

    @Test
    void nestedValuesSitAtTheirColumns() {
        def q = QueryResultSet.getNewInstance()
        q.addAttribute("p", "name", "Ann")
        q.addAttribute("p", "street", "Main St", "address.street")
        q.addAttribute("p", "city", "Oslo", "address.city")
        // A repeated nested column opens another record instead of overwriting, so each street
        // sits at index 1 behind a null.
        q.addAttribute("p", "street", "Side St", "address.street")
        q.next()
        q.addAttribute("p", "name", "Bob")
        q.addAttribute("p", "age", 40)
        q.addAttribute("p", "street", "High St", "address.street")
        q.next()
        assert q.getColumns() == [name: 0, street: 1, city: 2, age: 3]
        assert q.getRecords() == [["Ann"], [null, "Main St", "Oslo"], [null, "Side St"], ["Bob", null, null, 40], [null, "High St"]]
    }
}
