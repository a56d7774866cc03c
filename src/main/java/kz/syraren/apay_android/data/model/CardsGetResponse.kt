/*
 * Gives Gson a concrete list type for decoding a JSON array of bank cards.
 */
package kz.syraren.apay_android.data.model

/**
 * All three overrides only pass the call to ArrayList.
 */
class CardsGetResponse : ArrayList<BankCard>() {
    override fun removeAt(index: Int): BankCard {
        return super.removeAt(index)
    }

    override fun indexOf(element: BankCard): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: BankCard): Int {
        return super.lastIndexOf(element)
    }
}
