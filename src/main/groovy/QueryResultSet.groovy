/**
 * Collects attribute values into rows indexed by column position, sending dotted-path attributes
 * into one RowSet per parent path. addAttribute routes plain attributes through addColumnName,
 * which assigns each new name the next index, and then updateEntry, which writes the value into
 * the current row. next() appends current and nested records to allRecords and copies nested
 * column names into columnId, moving currentColumnId past them. It then replaces records, rowSet
 * and nestedRowSets with fresh empty ones.
 * getRecords returns allRecords.
 */
public class QueryResultSet {
    def columnId = [:]
    def values = []
    def numRecords = -1
    def currentColumnId = 0
    def records = []
    def allRecords = []
    def currentGroup = ""
    /**
     * Set only on the first next() that has nested sets, from the column count at that moment,
     * then reused as padding for all later nested sets.
     */
    def nestedColumnOffset = -1
    
    def rowSet = new RowSet()
    def nestedRowSets = [:]
    static QueryResultSet getNewInstance() {
        return new QueryResultSet()
    }
    
    def nextColumnId() {
        currentColumnId++
    }

    def setGroup(g) {
        currentGroup = g
    }
    
    def getColumnId(name) {
        return columnId[name]
    }

    def getColumns() {
        return columnId
    }

    def next() {
        allRecords.addAll(records)
        
        
        nestedRowSets.keySet().each { k ->
            def r = nestedRowSets[k]
            if(nestedColumnOffset < 0) {
                nestedColumnOffset = columnId.keySet().size() 
            }
            r.setPadding(nestedColumnOffset)
            allRecords.addAll(r.records)
            r.columnNames.keySet().each { c ->
                def o = r.columnNames[c]
                columnId[c] = o
                currentColumnId = Math.max(currentColumnId, o + 1)
            }
        }
        
        numRecords = 0
        records = []
        rowSet = new RowSet()
        nestedRowSets = [:]
    }

    def addColumnName(name) {
        if(columnId.containsKey(name) == false) {
            columnId[name] = currentColumnId
            // Postfix increment returns the old value, so the new column's index is returned; a
            // name already present returns null.
            return nextColumnId()
        }
    }        
    
    def getRecords() {
        return allRecords
    }
    
    def updateEntry(attrib, value) {
        if(numRecords < 0) {
            numRecords = 0
        } 
        // The row list is created first so the index assignment has a target; Groovy fills skipped
        // indexes with null.
        if(records[numRecords] == null) {
            records[numRecords] = []
        }
            
        def colId = columnId[attrib]
        records[numRecords][colId] = value
        
        rowSet.addValue("", attrib, value)
    }
    
    def addAttribute(objectName, attrib, value, path=null) {
        if(path != null) {
            def elems  = path.split("\\.")
            // Example: path "a.b.c" gives parent "a.b"; a one-part path "a" gives "a", since 0..-1
            // spans the whole list.
            def parent = elems[0..(elems.size()-2)].join(".")
            if(!nestedRowSets.containsKey(parent)) {
                // Nested values are offset past the flat columns that exist when the set is first
                // made.
                def padding = columnId.keySet().size()
                nestedRowSets[parent] = new RowSet(padding, null)
            }
            nestedRowSets[parent].addValue(path, attrib, value)
        } else {
            addColumnName(attrib)
            updateEntry(attrib, value)
        }
    }
}
