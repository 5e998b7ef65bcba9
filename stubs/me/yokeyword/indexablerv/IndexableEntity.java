// Stand-in for the indexed-list library's entry contract (me.yokeyword.indexablerv.IndexableEntity):
// the field an entry is indexed by, and where its computed pinyin is stored.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
