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
        q.addAttribute("person", "age", 40)
        q.next()
        assert q.getColumns() == [name: 0, age: 1]
        assert q.getRecords() == [["Ann", 31], ["Bob", 40]]
    }
}
