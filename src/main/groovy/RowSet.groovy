/**
 * Collects attribute values into rows of a table, giving each attribute a column index, offset by
 * the padding, the first time it appears. Values fill the current row until an attribute's cell
 * is already taken, which starts a new row. The column map and counter share the
 * padding offset, so setPadding shifts both, and moves the values in records with them.
 */
class RowSet {

    def records=[[]]
    def columns=[]
    def columnNames  = [:]
    def columnId = 0
    def rowId = 0
    def paddingRow = []


    def paddingNumber

    RowSet(def padding=0,def o=[:]) {

        this.paddingNumber = padding
        this.columnId = paddingNumber

        for (def i=0; i < padding;i++)
                paddingRow.add('')

    }

    def setPadding(def padding) {

        def oldPadding = this.paddingNumber
        // renumber all the existing columnNames and values as "oldindex - oldPadding + padding"

        def newColumnNames = [:]

        columnNames.keySet().each { k ->
            newColumnNames[k] = columnNames[k]-oldPadding + padding
        }
        columnNames=newColumnNames
        records = records.collect { r -> [null] * padding + r.drop(oldPadding) }

        // The counter shifts like the map, e.g. padding 2 to 3 moves column 2 to 3 and counter 4
        // to 5.
        columnId  = columnId - oldPadding + padding

        return this.paddingNumber = padding
    }

    def updateCurrentColumnId() {
        def columnId = this.columnId
        ++this.columnId
        return columnId
    }

    def getCurrentColumnId() {
        return columnId
    }

    def getCurrentRowId() {
        return rowId
    }

    def updateCurrentRowId() {

        def rowId = this.rowId
        ++this.rowId
        return rowId
    }

    /**Create and advance to a new row of entries
     *
     */
    def nextRow() {

        this.updateCurrentRowId()
        List list = []
        // Groovy grows the list when assigning past its end.
        records[getCurrentRowId()] = list
        return list
    }

    // a new attribute is registered on any row; a filled cell starts a new row
    def addValue(def path, def attrib, def value) {
        if (!columnNames.containsKey(attrib)) {
            columnNames[attrib] = getCurrentColumnId()
            updateCurrentColumnId()
        }
        def colId = columnNames[attrib]

        if (records[getCurrentRowId()][colId]!=null) {
            nextRow()
        }

        records[getCurrentRowId()][colId] = value
    }
}
