/*
 * Keeps a fixed catalogue of streaming stations as one static list of ten-element string arrays,
 * shared by every ListRadios instance. Both the constructor and getRadioList check whether that
 * list is empty and only then call generateRadioList, so the entries are appended once and stay in
 * place while the list holds anything. No call order is required: whichever of the two runs first
 * fills the list, and the other then finds it non-empty. getRadioList returns the shared list
 * itself, so every caller reads the same collection, in the order in which the add calls appear.
 */
package ua.rennotro.radioukraine;

import java.util.ArrayList;

/**
 * Package-private, so only classes in this package can create it or call getRadioList. It has no
 * instance fields, and every instance works on the one static list, so which instance a caller
 * holds makes no difference to the data it sees.
 */
class ListRadios {

    /**
     * Static, so one list serves the whole class, and final, which fixes only the reference; the
     * list's contents can still be added to, changed or cleared through the reference that
     * getRadioList hands out. Every array added here has exactly ten elements. Beyond the fields
     * named in the existing comment, indexes 4 and 5 hold the four-letter text "null", index 6 a
     * key starting with "xml_", index 7 a number written as text, index 8 an empty string, and
     * index 9 numeric codes joined by commas, or an empty string.
     */
    private static final ArrayList<String[]> radioEntries = new ArrayList<>();

    /**
     * Fills the list on the first construction. With the full catalogue the size is 315
     * afterwards, so a second construction sees 315, skips generateRadioList, and the entries are
     * not appended twice.
     */
    public ListRadios() { if (radioEntries.size() == 0) generateRadioList(); }

    /**
     * Lets callers get the catalogue without depending on whether any instance was constructed
     * before, because the same emptiness check as in the constructor runs here.
     */
    ArrayList<String[]> getRadioList() {
        // The size check is what keeps the catalogue from being duplicated: with 315 entries
        // already present it is skipped. If a caller empties the shared list, the next call here
        // or to the constructor rebuilds all 315 entries from the add calls below.
        if (radioEntries.size() == 0) {generateRadioList();}
        // Returns the static list directly, with no copy made here, so any change a caller makes
        // to the list or to one of its arrays is seen by every other caller and every instance.
        return radioEntries;
    }

    // Fills the shared station list; each entry starts with id, display name, search keywords and '@'-separated stream URLs.
    private void generateRadioList(){
        // First entry, so it sits at index 0. Traced through the field layout: id "437", key
        // "xml_437", which is "xml_" followed by the id, then "115" at index 7 and the single code
        // "113" at index 9. Index 3 holds no '@', so splitting it on '@' yields an array with one
        // URL.
        radioEntries.add(new String[]{"437", "109FM", "109фм", "https://solid48.streamupsolutions.com/proxy/cfujtbgw/109fm", "null", "null", "xml_437", "115", "", "113"});
        // Index 9 holds two codes: "111,113" split on ',' gives {"111", "113"}. Code that only
        // reads index 9 as a single number would not handle this form.
        radioEntries.add(new String[]{"430", "ABN Radio", "абн радио", "http://radio.abn-stream.example/abn128", "null", "null", "xml_430", "94", "", "111,113"});
        // The key here is "xml_339", not "xml_399", so the key can't be rebuilt from an entry's
        // own id. It equals the key and id of the entry with id "339" further down, and many other
        // entries share it too.
        radioEntries.add(new String[]{"399", "BossaNova [Обозреватель]", "боссанова obozrevatel", "https://radio-stream-1.obozrevatel.com/bossanova128.mp3", "null", "null", "xml_339", "206", "", "114"});
        // The one-digit id "7" turns into the key "xml_007". Where the key does follow the id, the
        // id is left-padded with zeros to three digits, while the id field itself keeps no
        // padding.
        radioEntries.add(new String[]{"7", "Brokenbeats", "брокенбитс брокенбітс", "https://stream.brokenbeats.net/tune", "null", "null", "xml_007", "45", "", "113"});
        // Index 3 holds two URLs joined by one '@', so splitting on '@' gives two elements. Index
        // 9 lists "105,111", the same pair that appears on several other entries.
        radioEntries.add(new String[]{"8", "BumbleBee", "бамблби", "http://live.bumblebeefm.ru:8000/radio@http://live.bumblebeefm.ru:8000/mobile", "null", "null", "xml_008", "98", "", "105,111"});
        // Follows the padded-key pattern: id "10" gives "xml_010". The keyword field holds several
        // words separated by single ordinary spaces.
        radioEntries.add(new String[]{"10", "City UA", "сити уа город сіті уа місто", "http://radio.d4ua.com:8800/radio", "null", "null", "xml_010", "226", "", "105"});
        // Two URLs. Because index 3 is a single string, the number of alternatives differs from
        // entry to entry and can only be found by splitting it.
        radioEntries.add(new String[]{"342", "Classic Radio", "radio classic", "https://online.classicradio.com.ua/ClassicRadio@https://online.classicradio.com.ua/ClassicRadio_HD", "null", "null", "xml_342", "193", "", "103"});
        // Three URLs, and the shared key "xml_339". Index 9 is "113,109", with the larger code
        // written first, so the codes in that field are not kept in ascending order.
        radioEntries.add(new String[]{"72", "Depeche Mode [Обозреватель]", "депеш мод дипеш моде", "https://radio-stream-0.obozrevatel.com/depechemode128.mp3@https://radio-stream-0.obozrevatel.com/depechemode_news128.mp3@https://radio-stream-0.obozrevatel.com/depechemode192.mp3", "null", "null", "xml_339", "189", "", "113,109"});
        // The id "13" is padded to "xml_013" in the key, but index 7 holds a plain "7" with no
        // padding. Only the key uses the three-digit form.
        radioEntries.add(new String[]{"13", "DJFM", "dj fm диджей фм діджей фм", "https://cast.fex.net/djfm_l@https://cast.fex.net/djfm_h", "null", "null", "xml_013", "7", "", "111"});
        // Id "455" and key "xml_455". With a three-digit id the key is "xml_" followed by the id
        // as it stands, since no padding is needed.
        radioEntries.add(new String[]{"455", "Dolce Vita", "дольче вита", "https://c32.radioboss.fm:18516/stream", "null", "null", "xml_455", "163", "", "105,111"});
        radioEntries.add(new String[]{"473", "Ego Radio", "его радио", "https://stream.mjoy.ua:8443/radio-egoisty", "null", "null", "xml_473", "138", "", "105"});
        // A single URL and a single code "106". Like every entry, indexes 4 and 5 hold the text
        // "null", which is a non-null String: a check for Java null passes, and only comparing the
        // text with "null" shows it.
        radioEntries.add(new String[]{"16", "Feel", "фил філ", "http://62.80.190.246:8000/Feel", "null", "null", "xml_016", "147", "", "106"});
        // Three URLs. Splitting on '@' keeps their written order, so the first alternative is
        // always the one written first in the literal.
        radioEntries.add(new String[]{"17", "Flash Radio", "флеш радио флэш радіо", "https://online.radioplayer.ua/FlashRadio_Live@https://online.radioplayer.ua/FlashRadio@https://online.radioplayer.ua/FlashRadio_HD", "null", "null", "xml_017", "75", "", "105"});
        radioEntries.add(new String[]{"394", "FLYFM", "флайфм флай фм", "http://flyfm.net:8000/flyfm", "null", "null", "xml_394", "280", "", "105"});
        // The keyword field mixes Cyrillic and Latin words in one space-separated string. Its
        // tokens are not grouped by script.
        radioEntries.add(new String[]{"18", "FM Галичина", "фм galichina fm", "https://stream320.galychyna.fm/WebSite", "null", "null", "xml_018", "23", "", "105"});
        // Id "51" sits after id "18" and before id "19", so the list is not ordered by id.
        // Positions come only from the sequence of add calls.
        radioEntries.add(new String[]{"51", "Fratelli", "фрателли фрателлі", "https://cast.more.fm:8444/fratelli", "null", "null", "xml_051", "209", "", "102"});
        radioEntries.add(new String[]{"19", "Fresh FM", "фреш фм", "http://radio.telelan.com.ua:8000/fresh-fm_mp3", "null", "null", "xml_019", "257", "", "105"});
        // Three URLs, key "xml_020" from id "20", and code "109".
        radioEntries.add(new String[]{"20", "Fresh Rock", "фреш рок", "http://stream.freshrock.net/128.mp3@http://stream.freshrock.net/320.mp3@http://stream.freshrock.net/24.aac", "null", "null", "xml_020", "50", "", "109"});
        // Another entry on the shared key "xml_339" with a single URL. Entries on that key vary
        // between one, two and three URLs.
        radioEntries.add(new String[]{"400", "Gangsta Rap [Обозреватель]", "гангста реп obozrevatel", "https://radio-stream-1.obozrevatel.com/gangstarap128.mp3", "null", "null", "xml_339", "243", "", "110"});
        radioEntries.add(new String[]{"471", "Greatest Songs Radio", "греатест сонгс радио", "https://stream.mjoy.ua:8443/radio-great", "null", "null", "xml_471", "268", "", "105,108"});
        // Key "xml_410" follows the id. Index 9 is "105,111", two codes.
        radioEntries.add(new String[]{"410", "Happy Radio", "хаппи радио", "https://stream.zeno.fm/nkeaps48xg0uv", "null", "null", "xml_410", "54", "", "105,111"});
        radioEntries.add(new String[]{"73", "Hip-Hop & RnB topical [Обозреватель]", "хип-хоп рнб ритм энд блюз", "https://radio-stream-0.obozrevatel.com/hiphopandrnb128.mp3@https://radio-stream-0.obozrevatel.com/hiphopandrnb_news128.mp3@https://radio-stream-0.obozrevatel.com/hiphopandrnb192.mp3", "null", "null", "xml_339", "196", "", "110"});
        // Three URLs. The key "xml_160" matches the id.
        radioEntries.add(new String[]{"160", "Italiana", "италиана италия", "https://online.radioplayer.ua/RadioItaliana_Live@https://online.radioplayer.ua/RadioItaliana@https://online.radioplayer.ua/RadioItaliana_HD", "null", "null", "xml_160", "304", "", "108"});
        // Id "161" gives key "xml_161". The entry with id "162" just below reuses this key.
        radioEntries.add(new String[]{"161", "Jazz", "джаз", "http://online.radiojazz.ua/RadioJazz_Live@http://online.radiojazz.ua/RadioJazz@http://online.radiojazz.ua/RadioJazz_HD", "null", "null", "xml_161", "20", "", "102"});
        // Uses key "xml_161" even though its id is "162", so two entries resolve to the same key.
        // Anything indexed by key rather than id finds more than one entry here.
        radioEntries.add(new String[]{"162", "Jazz Christmas", "джаз рождество", "http://online.radiojazz.ua/RadioJazz_Christmas_Live@http://online.radiojazz.ua/RadioJazz_Christmas@http://online.radiojazz.ua/RadioJazz_Christmas_HD", "null", "null", "xml_161", "256", "", "102"});
        radioEntries.add(new String[]{"391", "Jazz Cover", "джаз кавер", "https://online.radiojazz.ua/RadioJazz_Cover@https://online.radiojazz.ua/RadioJazz_Cover_Live@https://online.radiojazz.ua/RadioJazz_Cover_HD", "null", "null", "xml_391", "275", "", "102"});
        // The keyword field is a single word, identical to the keyword of the entry with id "161".
        // A keyword alone therefore does not pick out one entry.
        radioEntries.add(new String[]{"397", "Jazz FromUA", "джаз", "https://online.radiojazz.ua/RadioJazz_Ukr@https://online.radiojazz.ua/RadioJazz_Ukr_Live@https://online.radiojazz.ua/RadioJazz_Ukr_HD", "null", "null", "xml_397", "296", "", "102"});
        radioEntries.add(new String[]{"163", "Jazz Gold", "джаз голд золото", "http://online.radiojazz.ua/RadioJazz_Gold_Live@http://online.radiojazz.ua/RadioJazz_Gold@http://online.radiojazz.ua/RadioJazz_Gold_HD", "null", "null", "xml_163", "121", "", "102"});
        // Three URLs with key "xml_164". Like the neighbouring entries it carries the single code
        // "102".
        radioEntries.add(new String[]{"164", "Jazz Groove", "джаз грув", "https://online.radiojazz.ua/RadioJazz_Groove_Live@https://online.radiojazz.ua/RadioJazz_Groove@https://online.radiojazz.ua/RadioJazz_Groove_HD", "null", "null", "xml_164", "284", "", "102"});
        radioEntries.add(new String[]{"165", "Jazz Light", "джаз легкий", "http://online.radiojazz.ua/RadioJazz_Light_Live@http://online.radiojazz.ua/RadioJazz_Light@http://online.radiojazz.ua/RadioJazz_Light_HD", "null", "null", "xml_165", "217", "", "102"});
        // Two URLs. Key "xml_027" is also used by ids "409" and "408" just below, so three entries
        // share it.
        radioEntries.add(new String[]{"27", "KEXXX FM", "keks fm kiev кекс фм", "http://listen6.myradio24.com:9000/4171@https://listen6.myradio24.com/5390", "null", "null", "xml_027", "33", "", "113"});
        // Id "409" with key "xml_027": the key is inherited from the entry just above, not taken
        // from its own id.
        radioEntries.add(new String[]{"409", "KEXXX lite", "кеxxx лите кекс keks", "https://myradio24.org/78387", "null", "null", "xml_027", "218", "", "113"});
        // Third entry on "xml_027". Its code "109" differs from the "113" of the other two, so
        // entries that share a key do not necessarily share codes.
        radioEntries.add(new String[]{"408", "KEXXX Rocks", "кеxxx роцкс кекс keks", "https://myradio24.org/51020", "null", "null", "xml_027", "97", "", "109"});
        // Three URLs, and index 9 holds two codes, "105,111". Index 7 is "4".
        radioEntries.add(new String[]{"28", "Kiss FM", "кисс фм кісс фм", "http://online.kissfm.ua/KissFM@http://online.kissfm.ua/KissFM_HD@http://online.kissfm.ua/KissFM_Live", "null", "null", "xml_028", "4", "", "105,111"});
        // Id "30" gives "xml_030", an own key, unlike the entries just above that share one key.
        // Whether related entries share a key is set per entry in the literals.
        radioEntries.add(new String[]{"30", "Kiss FM Deep", "кисс фм кісс фм дип", "http://online.kissfm.ua/KissFM_Deep@http://online.kissfm.ua/KissFM_Deep_HD@http://online.kissfm.ua/KissFM_Deep_Live", "null", "null", "xml_030", "30", "", "113"});
        radioEntries.add(new String[]{"31", "Kiss FM Digital", "кисс фм кісс фм", "http://online.kissfm.ua/KissFM_Digital@http://online.kissfm.ua/KissFM_Digital_HD@http://online.kissfm.ua/KissFM_Digital_Live", "null", "null", "xml_031", "177", "", "105"});
        // Key "xml_033" follows the id. Three URLs and the single code "105".
        radioEntries.add(new String[]{"33", "Kiss FM Ukrainian", "кисс фм кісс фм украинский", "http://online.kissfm.ua/KissFM_Ukr@http://online.kissfm.ua/KissFM_Ukr_HD@http://online.kissfm.ua/KissFM_Ukr_Live", "null", "null", "xml_033", "148", "", "105"});
        radioEntries.add(new String[]{"472", "Kredens Cafe Radio", "креденс цафе радио", "https://stream.mjoy.ua:8443/kredens-cafe-radio_mp3", "null", "null", "xml_472", "102", "", "105"});
        // Id "34", key "xml_034", one URL, code "113".
        radioEntries.add(new String[]{"34", "Liqui Radio", "ликви", "http://stream.zeno.fm/ug59eq099yzuv", "null", "null", "xml_034", "145", "", "113"});
        // Two URLs. Key "xml_036" is reused by ids "37", "38" and "39" below, so four entries
        // share it.
        radioEntries.add(new String[]{"36", "Lounge FM", "лаунж фм", "https://cast.radiogroup.com.ua/loungefm@https://cast.radiogroup.com.ua/loungefm320", "null", "null", "xml_036", "17", "", "106"});
        // Id "37" with key "xml_036", shared with the entry above.
        radioEntries.add(new String[]{"37", "Lounge FM Acoustic", "лаунж фм акустика", "https://cast.radiogroup.com.ua/acoustic128@https://cast.radiogroup.com.ua/acoustic320", "null", "null", "xml_036", "180", "", "106"});
        radioEntries.add(new String[]{"38", "Lounge FM Chill Out", "лаунж фм чилаут чилл аут", "https://cast.radiogroup.com.ua/chillout128@https://cast.radiogroup.com.ua/chillout320", "null", "null", "xml_036", "37", "", "106"});
        // Id "39" is the fourth and last entry on "xml_036". All four carry the code "106".
        radioEntries.add(new String[]{"39", "Lounge FM Terrace", "лаунж фм терасса", "https://cast.radiogroup.com.ua/terrace128@https://cast.radiogroup.com.ua/terrace320", "null", "null", "xml_036", "63", "", "106"});
        // Three URLs on the shared "xml_339" key, with code "109".
        radioEntries.add(new String[]{"74", "Melodicrock [Обозреватель]", "мелодикрок", "https://radio-stream-0.obozrevatel.com/melodicrock128.mp3@https://radio-stream-0.obozrevatel.com/melodicrock_news128.mp3@https://radio-stream-0.obozrevatel.com/melodicrock192.mp3", "null", "null", "xml_339", "168", "", "109"});
        radioEntries.add(new String[]{"42", "Meydan FM", "мейдан фм", "http://stream.meydan.fm:8800/meydanhigh.mp3", "null", "null", "xml_042", "68", "", "105"});
        // Index 9 is "111,105": the same two codes as "105,111" on other entries, in the opposite
        // order. A comparison of the raw strings would treat the two forms as different.
        radioEntries.add(new String[]{"43", "MFM", "мфм", "http://radio.mfm.ua/online128@https://radio.mfm.ua/online128", "null", "null", "xml_043", "22", "", "111,105"});
        // Two URLs with key "xml_045".
        radioEntries.add(new String[]{"45", "More.FM", "море фм", "https://cast.more.fm/more256@https://cast.more.fm/more128", "null", "null", "xml_045", "28", "", "105"});
        // Id "46" gives key "xml_046". A single URL and code "108".
        radioEntries.add(new String[]{"46", "More.FM 90's", "море фм 90", "https://cast.more.fm:8444/90", "null", "null", "xml_046", "73", "", "108"});
        radioEntries.add(new String[]{"47", "More.FM Acoustic", "море фм акустика акустичний", "https://cast.more.fm:8444/acoustic", "null", "null", "xml_047", "246", "", "106"});
        radioEntries.add(new String[]{"48", "More.FM Classic", "море фм классика", "https://cast.more.fm:8444/uclassic", "null", "null", "xml_048", "290", "", "103"});
        radioEntries.add(new String[]{"49", "More.FM Covers", "море фм каверы", "https://cast.more.fm:8444/covers", "null", "null", "xml_049", "233", "", "105"});
        // Key "xml_050" from id "50".
        radioEntries.add(new String[]{"50", "More.FM Depeche Mode", "море фм депеш мод", "https://cast.more.fm:8444/dm", "null", "null", "xml_050", "162", "", "109"});
        radioEntries.add(new String[]{"52", "More.FM Hip-Hop & R&B", "море фм хип хоп рнб хіп хоп рнб", "https://cast.more.fm:8444/rnb", "null", "null", "xml_052", "126", "", "110"});
        // Id "53", key "xml_053", a single URL.
        radioEntries.add(new String[]{"53", "More.FM Indie Music", "море фм инди інді", "https://cast.more.fm:8444/indie", "null", "null", "xml_053", "188", "", "109"});
        radioEntries.add(new String[]{"54", "More.FM Jazz", "море фм джаз", "https://cast.more.fm:8444/jazz", "null", "null", "xml_054", "119", "", "102"});
        radioEntries.add(new String[]{"55", "More.FM Lounge", "море фм лаундж", "https://cast.more.fm:8444/lounge", "null", "null", "xml_055", "84", "", "106"});
        radioEntries.add(new String[]{"56", "More.FM Music Only", "море фм музыка музика", "https://cast.more.fm:8444/music", "null", "null", "xml_056", "214", "", "105"});
        radioEntries.add(new String[]{"59", "More.FM Rock", "море фм рок", "https://cast.more.fm:8444/rock", "null", "null", "xml_059", "136", "", "109"});
        // Key "xml_060" from id "60", one URL, code "111".
        radioEntries.add(new String[]{"60", "More.FM Sport", "море фм спорт", "https://cast.more.fm:8444/sport", "null", "null", "xml_060", "223", "", "111"});
        // Id "373" with key "xml_373". A single URL.
        radioEntries.add(new String[]{"373", "More.FM Океан Ельзи", "море фм океан эльзы", "https://cast.more.fm:8444/oe", "null", "null", "xml_373", "56", "", "109"});
        radioEntries.add(new String[]{"423", "Mousse Radio", "моуссе радио", "https://stream.mjoy.ua:8443/radio-mousse", "null", "null", "xml_423", "76", "", "106"});
        // Index 9 is "105,108", two codes.
        radioEntries.add(new String[]{"61", "Music History Radio", "музик хистори", "http://s01.radio-tochka.com:5100/stream", "null", "null", "xml_061", "231", "", "105,108"});
        radioEntries.add(new String[]{"465", "NewDay", "ньюдей новый день", "http://178.93.125.230:8000/newday.mp3", "null", "null", "xml_465", "190", "", "105"});
        // The keyword field begins with a number token, "99", followed by words. Its tokens are
        // not always letters.
        radioEntries.add(new String[]{"63", "Nostalgie", "99 fm ностальгия ностальгія", "http://icecastlv.luxnet.ua/nostalgi", "null", "null", "xml_063", "34", "", "108"});
        radioEntries.add(new String[]{"459", "Novaline.fm", "новалине.фм", "https://stream.novaline.fm/Novaline_128", "null", "null", "xml_459", "174", "", "105"});
        // Id "64", key "xml_064", two URLs. The ids "65", "66" and "67" below reuse this key and
        // have exactly the same keyword string.
        radioEntries.add(new String[]{"64", "NRJ", "энерджи енерджі", "https://cast.radiogroup.com.ua/nrj@https://cast.radiogroup.com.ua/nrj320", "null", "null", "xml_064", "8", "", "105"});
        // Same key "xml_064" and same keyword text as id "64". Only the id, name, URLs and index 7
        // tell these entries apart.
        radioEntries.add(new String[]{"65", "NRJ All Hits", "энерджи енерджі", "https://cast.radiogroup.com.ua/nrj_hits@https://cast.radiogroup.com.ua/nrj_hits320", "null", "null", "xml_064", "210", "", "105"});
        // Third entry on "xml_064", with two URLs.
        radioEntries.add(new String[]{"66", "NRJ Hot 40", "энерджи енерджі", "https://cast.radiogroup.com.ua/nrj_hot@https://cast.radiogroup.com.ua/nrj_hot320", "null", "null", "xml_064", "158", "", "105"});
        // Fourth entry on "xml_064". Its code "111" differs from the "105" of the other three.
        radioEntries.add(new String[]{"67", "NRJ Party Hits", "энерджи енерджі", "https://cast.radiogroup.com.ua/nrj_party@https://cast.radiogroup.com.ua/nrj_party320", "null", "null", "xml_064", "88", "", "111"});
        // Id "57", key "xml_057", placed after id "67", which again shows the list is not ordered
        // by id.
        radioEntries.add(new String[]{"57", "Odrex", "одрекс", "https://cast.more.fm:8444/odrex", "null", "null", "xml_057", "216", "", "103"});
        radioEntries.add(new String[]{"462", "Orange Radio Ukraine", "оранге радио украине оранж радіо", "https://eu8.fastcast4u.com/proxy/orangeua?mp=/1", "null", "null", "xml_462", "182", "", "105"});
        // Two URLs, and index 9 is "105,110".
        radioEntries.add(new String[]{"152", "Power FM", "повер фм", "https://cast.radiogroup.com.ua/powerfm96.aac@https://cast.radiogroup.com.ua/powerfm320", "null", "null", "xml_152", "6", "", "105,110"});
        // The keyword field ends with "92.1", a token containing a dot. A split on spaces keeps it
        // as one token.
        radioEntries.add(new String[]{"153", "Pulzus FM", "пулзус фм 92.1", "http://radio2.tirek.hu:8000/sionelo", "null", "null", "xml_153", "276", "", "105"});
        // The keyword field is one short word. The entry uses the shared "xml_339" key and has
        // three URLs.
        radioEntries.add(new String[]{"76", "Queen [Обозреватель]", "oboz", "https://radio-stream-0.obozrevatel.com/queen128.mp3@https://radio-stream-0.obozrevatel.com/queen_news128.mp3@https://radio-stream-0.obozrevatel.com/queen192.mp3", "null", "null", "xml_339", "247", "", "109"});
        radioEntries.add(new String[]{"383", "Radio City", "радіо сіті радио сити", "https://cdn10.live-tv.od.ua:8083/cityfm/128k/icecast.audio", "null", "null", "xml_383", "288", "", "105,111"});
        // Three URLs with key "xml_158".
        radioEntries.add(new String[]{"158", "Radio Gold", "радио голд радіо голд", "https://online.radioplayer.ua/RadioGold_Live@https://online.radioplayer.ua/RadioGold@https://online.radioplayer.ua/RadioGold_HD", "null", "null", "xml_158", "113", "", "108"});
        // The one-digit id "2" gives the key "xml_002". Index 7 is "122".
        radioEntries.add(new String[]{"2", "Radio HIT", "радио хит радіо хіт", "http://78.154.164.191:18001/4", "null", "null", "xml_002", "122", "", "105"});
        // Index 9 is "104,105", two codes in ascending order.
        radioEntries.add(new String[]{"196", "Radio M", "радио м радіо м", "https://stream.radiom.ua/mp3_high", "null", "null", "xml_196", "270", "", "104,105"});
        // Two URLs, key "xml_378", code "109".
        radioEntries.add(new String[]{"378", "Radio Metal", "радио металл радіо метал", "https://myradio24.org/radiometal@https://listen7.myradio24.com/radiometal", "null", "null", "xml_378", "302", "", "109"});
        radioEntries.add(new String[]{"454", "Radio Syaivo", "радио сяиво радіо сяво", "http://stream.ntktv.ua:8000/syaivo.mp3", "null", "null", "xml_454", "159", "", "105"});
        // Three URLs and key "xml_226". The keyword field mixes a Cyrillic token and Latin words.
        radioEntries.add(new String[]{"226", "Radio Ukraine International", "ua radio ukraine International vsesvітnya sluzhba radіo", "http://radio.nrcu.gov.ua:8000/ur4-mp3-m@http://radio.nrcu.gov.ua:8000/ur4-mp3@http://radio.ukr.radio:8000/rui-aacplus-l", "null", "null", "xml_226", "106", "", "104"});
        radioEntries.add(new String[]{"456", "RadioBackground", "радио бэкграунд радіобэк", "https://myradio24.org/84802", "null", "null", "xml_456", "167", "", "111"});
        // Id "189", key "xml_189". The six entries with ids "190" to "195" below reuse this key
        // and have the same keyword string.
        radioEntries.add(new String[]{"189", "Radiolla", "радиолла радіолла", "http://air.radiolla.com/radiolla128k@http://air.radiolla.com/radiolla192k@http://air.radiolla.com/radiolla64kAAC", "null", "null", "xml_189", "103", "", "106"});
        // Id "190" under key "xml_189". Its code "109" differs from the "106" of id "189", so this
        // key's entries do not share codes.
        radioEntries.add(new String[]{"190", "Radiolla Clutch", "радиолла радіолла", "http://air.radiolla.com/clutch128k@http://air.radiolla.com/clutch192k@http://air.radiolla.com/clutch64kAAC", "null", "null", "xml_189", "157", "", "109"});
        // Shares key "xml_189", with code "110".
        radioEntries.add(new String[]{"191", "Radiolla Equalyza", "радиолла радіолла", "http://air.radiolla.com/equalyza128k@http://air.radiolla.com/equalyza192k@http://air.radiolla.com/equalyza64kAAC", "null", "null", "xml_189", "279", "", "110"});
        radioEntries.add(new String[]{"192", "Radiolla Ilma", "радиолла радіолла", "http://air.radiolla.com/ilma128k@http://air.radiolla.com/ilma192k@http://air.radiolla.com/ilma64kAAC", "null", "null", "xml_189", "261", "", "103"});
        // Shares key "xml_189", with code "102".
        radioEntries.add(new String[]{"193", "Radiolla Jiraffe", "радиолла радіолла", "http://air.radiolla.com/jiraffe128k@http://air.radiolla.com/jiraffe192k@http://air.radiolla.com/jiraffe64kAAC", "null", "null", "xml_189", "131", "", "102"});
        radioEntries.add(new String[]{"194", "Radiolla Mantra", "радиолла мантра радіолла", "http://air.radiolla.com/mantra128k@http://air.radiolla.com/mantra192k@http://air.radiolla.com/mantra64kAAC", "null", "null", "xml_189", "265", "", "114"});
        // Last of the seven entries on key "xml_189". Each of them has three URLs.
        radioEntries.add(new String[]{"195", "Radiolla Volta", "радиолла волта радіолла", "http://air.radiolla.com/volta128k@http://air.radiolla.com/volta192k@http://air.radiolla.com/volta64kAAC", "null", "null", "xml_189", "202", "", "106"});
        // Three URLs, key "xml_174", code "106".
        radioEntries.add(new String[]{"174", "Relax", "релакс", "http://online.radiorelax.ua/RadioRelax_Live@http://online.radiorelax.ua/RadioRelax@http://online.radiorelax.ua/RadioRelax_HD", "null", "null", "xml_174", "10", "", "106"});
        radioEntries.add(new String[]{"175", "Relax Cafe", "релакс кафе", "http://online.radiorelax.ua/RadioRelax_Cafe_Live@http://online.radiorelax.ua/RadioRelax_Cafe@http://online.radiorelax.ua/RadioRelax_Cafe_HD", "null", "null", "xml_175", "95", "", "106"});
        // Id "176" with key "xml_174", the key of the entry with id "174" above.
        radioEntries.add(new String[]{"176", "Relax Christmas", "релакс рождество релакс різдво", "http://online.radiorelax.ua/RadioRelax_Christmas_Live@http://online.radiorelax.ua/RadioRelax_Christmas@http://online.radiorelax.ua/RadioRelax_Christmas_HD", "null", "null", "xml_174", "308", "", "106"});
        radioEntries.add(new String[]{"177", "Relax Instrumental", "релакс инструментал", "http://online.radiorelax.ua/RadioRelax_Instrumental_Live@http://online.radiorelax.ua/RadioRelax_Instrumental@http://online.radiorelax.ua/RadioRelax_Instrumental_HD", "null", "null", "xml_177", "195", "", "106"});
        // Key "xml_178" follows the id. The keyword is a single word, also used by the other
        // entries of this group.
        radioEntries.add(new String[]{"178", "Relax International", "релакс", "http://online.radiorelax.ua/RadioRelax_Int_Live@http://online.radiorelax.ua/RadioRelax_Int@http://online.radiorelax.ua/RadioRelax_Int_HD", "null", "null", "xml_178", "42", "", "106"});
        radioEntries.add(new String[]{"58", "Ribas FM", "рибас фм", "https://cast2.more.fm:8443/ribas", "null", "null", "xml_058", "244", "", "105,111"});
        // The keyword field ends with a space. Java's String.split removes trailing empty strings,
        // so splitting it on " " yields four tokens and no empty fifth one.
        radioEntries.add(new String[]{"77", "RNB [Обозреватель]", "ритм и блюз рнб ", "https://radio-stream-0.obozrevatel.com/RnB128.mp3@https://radio-stream-0.obozrevatel.com/RnB_news128.mp3@https://radio-stream-0.obozrevatel.com/RnB192.mp3", "null", "null", "xml_339", "178", "", "110"});
        radioEntries.add(new String[]{"433", "ROCK FM", "рок фм", "https://stream.classicrock.com.ua:8000/live", "null", "null", "xml_433", "104", "", "109"});
        // Id "202", key "xml_202". The keyword is a single word repeated exactly by ids "203" to
        // "206".
        radioEntries.add(new String[]{"202", "ROKS", "рокс", "http://online.radioroks.ua/RadioROKS_Live@http://online.radioroks.ua/RadioROKS@http://online.radioroks.ua/RadioROKS_HD", "null", "null", "xml_202", "3", "", "109"});
        radioEntries.add(new String[]{"203", "ROKS Hard'n'Heavy", "рокс", "http://online.radioroks.ua/RadioROKS_HardnHeavy_Live@http://online.radioroks.ua/RadioROKS_HardnHeavy@http://online.radioroks.ua/RadioROKS_HardnHeavy_HD", "null", "null", "xml_203", "39", "", "109"});
        // Same keyword as id "202", but its own key "xml_204". Entries with equal keywords can
        // still have different keys.
        radioEntries.add(new String[]{"204", "ROKS Новий Рок", "рокс", "http://online.radioroks.ua/RadioROKS_NewRock_Live@http://online.radioroks.ua/RadioROKS_NewRock@http://online.radioroks.ua/RadioROKS_NewRock_HD", "null", "null", "xml_204", "70", "", "109"});
        radioEntries.add(new String[]{"205", "ROKS Рок-Балади", "рокс", "http://online.radioroks.ua/RadioROKS_Ballads_Live@http://online.radioroks.ua/RadioROKS_Ballads@http://online.radioroks.ua/RadioROKS_Ballads_HD", "null", "null", "xml_205", "62", "", "109"});
        // Key "xml_206". Five consecutive entries share this keyword and the code "109".
        radioEntries.add(new String[]{"206", "ROKS Український Рок", "рокс", "http://online.radioroks.ua/RadioROKS_Ukr_Live@http://online.radioroks.ua/RadioROKS_Ukr@http://online.radioroks.ua/RadioROKS_Ukr_HD", "null", "null", "xml_206", "192", "", "109"});
        // Two URLs, key "xml_207".
        radioEntries.add(new String[]{"207", "RZK", "рзк", "http://stream.mjoy.ua:8000/radio-z-kryjivky@http://stream.mjoy.ua:8000/rzk-aac", "null", "null", "xml_207", "120", "", "109"});
        radioEntries.add(new String[]{"393", "S.R.A.K.A. Radio", "sraka radio срака радио с.р.а.к.а.", "https://listen6.myradio24.com/73212", "null", "null", "xml_393", "267", "", "109"});
        // The keyword field is an empty string, so this entry has no keyword tokens. One URL and
        // key "xml_208".
        radioEntries.add(new String[]{"208", "Seven Rays - 7rays", "", "http://7rays.stream.laut.fm/7rays", "null", "null", "xml_208", "292", "", "106"});
        radioEntries.add(new String[]{"182", "Skovoroda", "сковорода", "http://stream.radioskovoroda.com:8000/radioskovoroda", "null", "null", "xml_182", "40", "", "109"});
        // Index 9 is "111,113", two codes.
        radioEntries.add(new String[]{"212", "STAR FM", "стар фм", "https://starfm.com.ua:8080/live", "null", "null", "xml_212", "191", "", "111,113"});
        radioEntries.add(new String[]{"216", "Sun FM", "сан фм солнце сонце", "https://ec5.yesstreaming.net:2225/stream", "null", "null", "xml_216", "137", "", "105"});
        // Key "xml_385" from id "385", one URL.
        radioEntries.add(new String[]{"385", "Sun FM Fresh", "сан фм фреш солнце сонце свежее", "https://ec5.yesstreaming.net:3560/stream", "null", "null", "xml_385", "183", "", "105"});
        radioEntries.add(new String[]{"384", "Sun FM Gold", "сан фм голд солнце сонце золотое", "https://ec5.yesstreaming.net:2590/stream", "null", "null", "xml_384", "273", "", "105"});
        radioEntries.add(new String[]{"201", "Sun FM Rock", "сан фм солнце сонце рок", "https://ec5.yesstreaming.net:3650/stream", "null", "null", "xml_201", "166", "", "109"});
        // Key "xml_386", one URL, code "105".
        radioEntries.add(new String[]{"386", "SUN FM Плюс", "сан фм русское солнце сонце рашн россия", "https://ec5.yesstreaming.net:3520/stream", "null", "null", "xml_386", "305", "", "105"});
        // Id "428", key "xml_428". Ids "470", "468" and "469" below reuse this key.
        radioEntries.add(new String[]{"428", "TopRadio", "топрадио топ радіо", "https://stream.topradio.in.ua/topradio.mp3", "null", "null", "xml_428", "89", "", "105,108"});
        // Id "470" with key "xml_428", shared with the entry above. Code "111".
        radioEntries.add(new String[]{"470", "TopRadio Dance", "топрадио данс топ радіо танцы", "https://stream.topradio.in.ua/topdance.mp3", "null", "null", "xml_428", "205", "", "111"});
        radioEntries.add(new String[]{"468", "TopRadio Lounge", "топрадио лаунж топ радіо чил", "https://stream.topradio.in.ua/toplounge.mp3", "null", "null", "xml_428", "127", "", "106"});
        // Fourth entry on "xml_428", code "109".
        radioEntries.add(new String[]{"469", "TopRadio Rock", "топрадио рок топ радіо", "https://stream.topradio.in.ua/toprock.mp3", "null", "null", "xml_428", "179", "", "109"});
        radioEntries.add(new String[]{"398", "Trance is Star Radio", "транс\u00a0радіо", "https://listen7.myradio24.com/tisradio@https://myradio24.org/tisradio", "null", "null", "xml_398", "260", "", "113"});
        // Index 9 is "111,113".
        radioEntries.add(new String[]{"222", "TrancEuphoria", "транс", "http://194.87.111.252:8000/live", "null", "null", "xml_222", "143", "", "111,113"});
        radioEntries.add(new String[]{"395", "TRK Lemberg", "трк лемберг", "http://212.84.160.187:13131/;stream.nsv", "null", "null", "xml_395", "79", "", "105,111"});
        // Id "232", key "xml_232", three URLs. Id "234" below reuses this key and keyword string.
        radioEntries.add(new String[]{"232", "UA: Українське радіо", "уа украинсое радио ua ukrainian radio", "http://radio.nrcu.gov.ua:8000/ur1-mp3-m@http://radio.nrcu.gov.ua:8000/ur1-mp3@http://radio.nrcu.gov.ua:8000/ur1-aacplus-l", "null", "null", "xml_232", "21", "", "104"});
        // Id "234" with key "xml_232" and the same keyword text as id "232".
        radioEntries.add(new String[]{"234", "UA: Українське радіо. Голос Донбасу", "уа украинсое радио ua ukrainian radio", "http://radio.ukr.radio:8000/golosdonbasu-mp3-m@http://radio.nrcu.gov.ua:8000/golosdonbasu-mp3@http://radio.nrcu.gov.ua:8000/golosdonbasu-aacplus", "null", "null", "xml_232", "249", "", "104"});
        // Two URLs, and index 9 is "105,111".
        radioEntries.add(new String[]{"322", "UAFM", "уа фм", "http://live.uafm.org:9001/UAFM@http://live.uafm.org:9001/uafm_aac", "null", "null", "xml_322", "24", "", "105,111"});
        radioEntries.add(new String[]{"240", "Urban Space Radio", "урбан спейс радио радіо", "https://stream.urbanspaceradio.com:8443/urban-space-radio", "null", "null", "xml_240", "309", "", "109"});
        // Id "241", key "xml_241". Id "242" below reuses it.
        radioEntries.add(new String[]{"241", "VTSU", "втсу", "http://vtsu.org.ua:8000/vtsu-pop", "null", "null", "xml_241", "237", "", "105"});
        // Id "242" with key "xml_241", code "111".
        radioEntries.add(new String[]{"242", "VTSU DANCE", "втсу денс танцы танці", "http://vtsu.org.ua:8000/vtsu-dance", "null", "null", "xml_241", "228", "", "111"});
        radioEntries.add(new String[]{"411", "Wolf Music Deep House Radio", "волф мьюзик дип хаус радіо", "https://stream.wolfmusicradio.com/listen/wolf_music_deep_house_radio/radio.mp3", "null", "null", "xml_411", "46", "", "113"});
        // Three URLs, key "xml_244".
        radioEntries.add(new String[]{"244", "Yoga Radio", "йога радио йога радіо", "http://play.yogaradio.fm:8000/YOGAradio@http://play.yogaradio.fm:8000/YOGAr256@http://play.yogaradio.fm:8000/YOGAr64.aacp", "null", "null", "xml_244", "112", "", "106"});
        // Code "112", one URL, key "xml_246".
        radioEntries.add(new String[]{"246", "Z-Radio", "z radio з радио", "http://109.251.190.11:8888/live", "null", "null", "xml_246", "164", "", "112"});
        // Three URLs on the shared "xml_339" key, code "105".
        radioEntries.add(new String[]{"78", "Абсолютный хит [Обозреватель]", "absolute hit obozrevatel", "https://radio-stream-0.obozrevatel.com/absolute-hit128.mp3@https://radio-stream-0.obozrevatel.com/absolute-hit_news128.mp3@https://radio-stream-0.obozrevatel.com/absolute-hit192.mp3", "null", "null", "xml_339", "71", "", "105"});
        // Three URLs, key "xml_247".
        radioEntries.add(new String[]{"247", "Авторадіо", "авторадио avtoradio autoradio", "https://cast.radiogroup.com.ua/avtoradio@http://cast.radiogroup.com.ua:8000/avtoradio.aac@https://cast.radiogroup.com.ua/avtoradio320", "null", "null", "xml_247", "16", "", "105"});
        radioEntries.add(new String[]{"79", "Авторская песня [Обозреватель]", "author song obozrevatel avtorskaya pesnya", "https://radio-stream-0.obozrevatel.com/bard128.mp3@https://radio-stream-0.obozrevatel.com/bard_news128.mp3@https://radio-stream-0.obozrevatel.com/bard192.mp3", "null", "null", "xml_339", "298", "", "109"});
        radioEntries.add(new String[]{"80", "Альтернативный рок [Обозреватель]", "alternative rock obozrevatel", "https://radio-stream-0.obozrevatel.com/Alternative_Rock128.mp3@https://radio-stream-0.obozrevatel.com/Alternative_Rock_news128.mp3@https://radio-stream-0.obozrevatel.com/Alternative_Rock192.mp3", "null", "null", "xml_339", "181", "", "109"});
        radioEntries.add(new String[]{"323", "Аристократи", "aristocracy aristokraty", "http://air.aristocrats.fm:8000/live2@http://air.aristocrats.fm:8000/live2-64", "null", "null", "xml_323", "81", "", "105"});
        // Index 9 is "104,105", two codes.
        radioEntries.add(new String[]{"251", "Армія FM", "army fm", "http://212.26.132.129:8000/ArmyFM", "null", "null", "xml_251", "101", "", "104,105"});
        radioEntries.add(new String[]{"156", "Арси", "arsi", "http://myradio24.org/radioarsi", "null", "null", "xml_156", "272", "", "105"});
        radioEntries.add(new String[]{"406", "Байрактар", "bajraktar", "https://online.radiobayraktar.ua/RadioBayraktar", "null", "null", "xml_406", "31", "", "105"});
        radioEntries.add(new String[]{"81", "Балканская музыка [Обозреватель]", "balkan music obozrevatel", "https://radio-stream-0.obozrevatel.com/balkanmusic128.mp3@https://radio-stream-0.obozrevatel.com/balkanmusic_news128.mp3@https://radio-stream-0.obozrevatel.com/balkanmusic192.mp3", "null", "null", "xml_339", "315", "", "114"});
        radioEntries.add(new String[]{"82", "Баллады [Обозреватель]", "obozrevatel ballads", "https://radio-stream-0.obozrevatel.com/Ballads128.mp3@https://radio-stream-0.obozrevatel.com/Ballads_news128.mp3@https://radio-stream-0.obozrevatel.com/Ballads192.mp3", "null", "null", "xml_339", "259", "", "106"});
        // Three URLs, and index 9 is "104,105".
        radioEntries.add(new String[]{"252", "Бізнес Радіо", "business radio бизнес радио biznes radio", "https://cast.fex.net/bfm_h@https://cast.fex.net/bfm_l@https://cast.radiogroup.com.ua/businessradio128", "null", "null", "xml_252", "48", "", "104,105"});
        // The one-digit id "6" gives "xml_006". The keyword field holds the same number in two
        // forms, "106,6" and "106.6". The comma sits inside the space-separated keyword string, so
        // splitting that field on spaces leaves "106,6" as one token.
        radioEntries.add(new String[]{"6", "Блиск FM", "blisk fm 106,6 106.6", "http://online.blysk.com.ua:8000/128", "null", "null", "xml_006", "96", "", "105"});
        radioEntries.add(new String[]{"389", "Бліц ФМ", "блиц фм blic fm bliz fm blitc", "https://stream.blits-fm.ua/stream128@https://stream.blits-fm.ua/stream64@https://stream.blits-fm.ua/stream320", "null", "null", "xml_389", "197", "", "105"});
        radioEntries.add(new String[]{"83", "Блюз [Обозреватель]", "obozrevatel blues bluz", "https://radio-stream-0.obozrevatel.com/blues128.mp3@https://radio-stream-0.obozrevatel.com/blues_news128.mp3@https://radio-stream-0.obozrevatel.com/blues192.mp3", "null", "null", "xml_339", "221", "", "102"});
        radioEntries.add(new String[]{"255", "Богуслав FM", "bohuslav fm boguslav fm", "https://complex.in.ua/b128", "null", "null", "xml_255", "107", "", "105"});
        radioEntries.add(new String[]{"84", "Брейкбит [Обозреватель]", "breakbeat obozrevatel", "https://radio-stream-0.obozrevatel.com/breakbeat128.mp3@https://radio-stream-0.obozrevatel.com/breakbeat_news128.mp3@https://radio-stream-0.obozrevatel.com/breakbeat192.mp3", "null", "null", "xml_339", "269", "", "113"});
        // Two URLs. The keyword field again carries a number in both comma and dot form.
        radioEntries.add(new String[]{"390", "Буковинська Хвиля", "bukovinska hvilya 100,0 100.0", "https://100.cv.ua:8443/play@https://100.cv.ua:8443/play2", "null", "null", "xml_390", "152", "", "105"});
        // Index 9 is "105,114".
        radioEntries.add(new String[]{"256", "Ванда FM", "wanda fm vanda fm", "http://icecast.xtvmedia.pp.ua/radiowandafm_hq.mp3", "null", "null", "xml_256", "128", "", "105,114"});
        radioEntries.add(new String[]{"257", "Вголос FM", "vgolos fm wgolos фм", "https://cast108372.customer.uar.net/vgolos64", "null", "null", "xml_257", "235", "", "105"});
        // Two URLs, key "xml_324".
        radioEntries.add(new String[]{"324", "Вежа", "ивано-франковск vezha", "https://myradio24.org/69829@http://62.122.207.161:8000/Vezha_320.nsv", "null", "null", "xml_324", "172", "", "105"});
        radioEntries.add(new String[]{"258", "Версия FM", "versiya fm 101.6 ужгород version fm", "http://213.174.8.35:8002/", "null", "null", "xml_258", "198", "", "105"});
        radioEntries.add(new String[]{"401", "Ветер Востока [Обозреватель]", "veter vostoka obozrevatel", "https://radio-stream-1.obozrevatel.com/arabmusic128.mp3", "null", "null", "xml_339", "271", "", "114"});
        // Three URLs, key "xml_259", code "106".
        radioEntries.add(new String[]{"259", "Вечерний Бриз", "evening breeze vechernij briz", "https://listen6.myradio24.com/82666@https://myradio24.org/82666@http://server.rpr.dp.ua:8000/live", "null", "null", "xml_259", "25", "", "106"});
        radioEntries.add(new String[]{"85", "Виктор Цой и Кино [Обозреватель]", "viktor tsoi and kino obozrevatel viktor coj i kino", "https://radio-stream-0.obozrevatel.com/viktor-tsoy-i-gruppa-kino128.mp3@https://radio-stream-0.obozrevatel.com/viktor-tsoy-i-gruppa-kino_news128.mp3@https://radio-stream-0.obozrevatel.com/viktor-tsoy-i-gruppa-kino192.mp3", "null", "null", "xml_339", "215", "", "109"});
        radioEntries.add(new String[]{"260", "Вільне радіо Жовква ФМ", "vilne radio zhovkva", "https://complex.in.ua/live", "null", "null", "xml_260", "239", "", "105"});
        radioEntries.add(new String[]{"463", "Вільне радіо Котельва", "vіlne radіo kotelva", "https://stream.globalic.com.ua:1575/stream", "null", "null", "xml_463", "185", "", "105"});
        radioEntries.add(new String[]{"261", "Всемирное Одесское", "world odessa vsemirnoe odesskoe", "https://listen6.myradio24.com/odesradio@https://myradio24.org/odesradio", "null", "null", "xml_261", "77", "", "108"});
        radioEntries.add(new String[]{"327", "Гармония мира", "harmony of the world", "https://garmonia-stream.fakel.com.ua/1", "null", "null", "xml_327", "207", "", "104"});
        // Two URLs, and index 9 is "104,105".
        radioEntries.add(new String[]{"262", "Голос Свободи", "voice of freedom", "http://stream.holos.fm:8000/holos@http://holos.fm:8000/holos", "null", "null", "xml_262", "123", "", "104,105"});
        radioEntries.add(new String[]{"23", "Город FM", "city fm", "https://onair.gorodfm.com.ua/OnAir", "null", "null", "xml_023", "263", "", "105"});
        radioEntries.add(new String[]{"86", "Готическая музыка [Обозреватель]", "gothic music obozrevatel", "https://radio-stream-0.obozrevatel.com/Gothic128.mp3@https://radio-stream-0.obozrevatel.com/Gothic_news128.mp3@https://radio-stream-0.obozrevatel.com/Gothic192.mp3", "null", "null", "xml_339", "285", "", "109"});
        radioEntries.add(new String[]{"264", "Громадське радіо", "hromadske radio gromadske radio", "http://91.218.212.67:8000/stream", "null", "null", "xml_264", "67", "", "104"});
        radioEntries.add(new String[]{"265", "Гуляй Радіо", "walk radio", "https://online.radioplayer.ua/GuliayRadio_Live@https://online.radioplayer.ua/GuliayRadio@https://online.radioplayer.ua/GuliayRadio_HD", "null", "null", "xml_265", "116", "", "105"});
        radioEntries.add(new String[]{"87", "Дабстеп [Обозреватель]", "dubstep obozrevatel", "https://radio-stream-0.obozrevatel.com/dubstep128.mp3@https://radio-stream-0.obozrevatel.com/dubstep_news128.mp3@https://radio-stream-0.obozrevatel.com/dubstep192.mp3", "null", "null", "xml_339", "117", "", "113"});
        // Index 9 is the single code "101", shared with the entry just below.
        radioEntries.add(new String[]{"88", "Детские песни [Обозреватель]", "children's songs obozrevatel", "https://radio-stream-0.obozrevatel.com/kids-songs128.mp3@https://radio-stream-0.obozrevatel.com/kids-songs_news128.mp3@https://radio-stream-0.obozrevatel.com/kids-songs192.mp3", "null", "null", "xml_339", "313", "", "101"});
        radioEntries.add(new String[]{"89", "Детские сказки [Обозреватель]", "children's stories obozrevatel", "https://radio-stream-0.obozrevatel.com/fairytales128.mp3@https://radio-stream-0.obozrevatel.com/fairytales_news128.mp3@https://radio-stream-0.obozrevatel.com/fairytales192.mp3", "null", "null", "xml_339", "307", "", "101"});
        radioEntries.add(new String[]{"90", "Джаз [Обозреватель]", "jazz obozrevatel", "https://radio-stream-0.obozrevatel.com/Jazz128.mp3@https://radio-stream-0.obozrevatel.com/Jazz_news128.mp3@https://radio-stream-0.obozrevatel.com/Jazz192.mp3", "null", "null", "xml_339", "153", "", "102"});
        radioEntries.add(new String[]{"91", "Джаз-рок энд фьюжн [Обозреватель]", "jazz-rock and fusion obozrevatel", "https://radio-stream-0.obozrevatel.com/JazzRockFusion128.mp3@https://radio-stream-0.obozrevatel.com/JazzRockFusion_news128.mp3@https://radio-stream-0.obozrevatel.com/JazzRockFusion192.mp3", "null", "null", "xml_339", "232", "", "102"});
        radioEntries.add(new String[]{"92", "Дискотека 80-х [Обозреватель]", "disco 80s obozrevatel", "https://radio-stream-0.obozrevatel.com/Disco128.mp3@https://radio-stream-0.obozrevatel.com/Disco_news128.mp3@https://radio-stream-0.obozrevatel.com/Disco192.mp3", "null", "null", "xml_339", "203", "", "108"});
        radioEntries.add(new String[]{"93", "Дискотека 90-х [Обозреватель]", "disco 90s obozrevatel", "https://radio-stream-0.obozrevatel.com/disco90128.mp3@https://radio-stream-0.obozrevatel.com/disco90_news128.mp3@https://radio-stream-0.obozrevatel.com/disco90192.mp3", "null", "null", "xml_339", "47", "", "108"});
        radioEntries.add(new String[]{"94", "Драм-н-бэйс [Обозреватель]", "drum and bass obozrevatel", "https://radio-stream-0.obozrevatel.com/DrumAndBass128.mp3@https://radio-stream-0.obozrevatel.com/DrumAndBass_news128.mp3@https://radio-stream-0.obozrevatel.com/DrumAndBass192.mp3", "null", "null", "xml_339", "234", "", "113"});
        radioEntries.add(new String[]{"269", "Дуже радіо", "duzhe radio", "http://195.95.206.28/DuzheRadio@http://195.95.206.28/DuzheRadio_HD", "null", "null", "xml_269", "82", "", "105"});
        // Three URLs on the shared "xml_339" key.
        radioEntries.add(new String[]{"95", "Евровидение [Обозреватель]", "eurovision obozrevatel", "https://radio-stream-0.obozrevatel.com/eurovision2010128.mp3@https://radio-stream-0.obozrevatel.com/eurovision2010_news128.mp3@https://radio-stream-0.obozrevatel.com/eurovision2010192.mp3", "null", "null", "xml_339", "297", "", "105"});
        // Two URLs, key "xml_270". Id "271" below reuses this key.
        radioEntries.add(new String[]{"270", "Европа Плюс", "europa plus", "http://217.20.173.105:8100/live@https://s5.radioforge.com:7908/live", "null", "null", "xml_270", "11", "", "105"});
        // Id "271" with key "xml_270", and index 9 "105,111".
        radioEntries.add(new String[]{"271", "Европа Плюс Днепр", "europe plus dnipro", "http://212.115.224.146:8000/evropa", "null", "null", "xml_270", "222", "", "105,111"});
        // The keyword field is empty, like id "208". The two-digit id "14" gives the key
        // "xml_014".
        radioEntries.add(new String[]{"14", "Є! Радіо", "", "https://cast1.asurahosting.com/proxy/northst2/eradio1", "null", "null", "xml_014", "175", "", "105"});
        // Two URLs, key "xml_272".
        radioEntries.add(new String[]{"272", "Закарпаття FM", "zakarpattya FM", "http://195.234.148.51:8000/stream.mp3@http://195.234.148.51:8000/;", "null", "null", "xml_272", "32", "", "105"});
        radioEntries.add(new String[]{"402", "Зарубежные Хиты 2000-Х [Обозреватель]", "hits 2000s obozrevatel", "https://radio-stream-0.obozrevatel.com/hits2000128.mp3", "null", "null", "xml_339", "186", "", "105"});
        radioEntries.add(new String[]{"96", "Зарубежные хиты 90-х [Обозреватель]", "foreign hits 90s obozrevatel", "https://radio-stream-0.obozrevatel.com/Hits90s128.mp3@https://radio-stream-0.obozrevatel.com/Hits90s_news128.mp3@https://radio-stream-0.obozrevatel.com/Hits90s192.mp3", "null", "null", "xml_339", "262", "", "108"});
        radioEntries.add(new String[]{"388", "Західний Полюс", "западный полюс zahidniy polus", "https://online.1043.com.ua/1043fm", "null", "null", "xml_388", "238", "", "105"});
        radioEntries.add(new String[]{"273", "Импульс FM", "pulse", "https://myradio24.org/3979", "null", "null", "xml_273", "184", "", "105"});
        radioEntries.add(new String[]{"274", "Информатор FM", "informant fm", "http://main.inf.fm:9101/", "null", "null", "xml_274", "61", "", "105"});
        // Two URLs on the shared "xml_339" key, one fewer than most entries on that key.
        radioEntries.add(new String[]{"97", "Итальянская музыка [Обозреватель]", "italian music obozrevatel", "https://radio-stream-0.obozrevatel.com/italjanskaja-muzyka_news128.mp3@https://radio-stream-0.obozrevatel.com/italjanskaja-muzyka192.mp3", "null", "null", "xml_339", "254", "", "114"});
        radioEntries.add(new String[]{"340", "Інді.UA", "инди indie", "https://online.radioplayer.ua/RadioIndieUA_Live@https://online.radioplayer.ua/RadioIndieUA@https://online.radioplayer.ua/RadioIndieUA_HD", "null", "null", "xml_340", "151", "", "109"});
        // Two URLs, code "101".
        radioEntries.add(new String[]{"233", "Казки", "kazki сказки tales", "http://radio.nrcu.gov.ua:8000/kazka-mp3@https://radio.nrcu.gov.ua:8443/kazka-mp3", "null", "null", "xml_233", "301", "", "101"});
        radioEntries.add(new String[]{"276", "Калуш FM", "kalush", "http://195.182.22.130:8000/Streamogg", "null", "null", "xml_276", "200", "", "105"});
        radioEntries.add(new String[]{"98", "Кантри [Обозреватель]", "country obozrevatel", "https://radio-stream-0.obozrevatel.com/country128.mp3@https://radio-stream-0.obozrevatel.com/country_news128.mp3@https://radio-stream-0.obozrevatel.com/country192.mp3", "null", "null", "xml_339", "277", "", "114"});
        radioEntries.add(new String[]{"277", "Київ 98 FM", "киев 98 фм kiev 98 fm", "https://cdn.vsnw.net:8943/kyiv_fm_128k", "null", "null", "xml_277", "65", "", "105"});
        radioEntries.add(new String[]{"380", "Київ.Шлягер", "киев шлягер kiev shlyager", "https://cdn.vsnw.net:8943/kyiv_fm_pop_192k", "null", "null", "xml_380", "312", "", "105"});
        radioEntries.add(new String[]{"99", "Классика рока [Обозреватель]", "classic rock obozrevatel", "https://radio-stream-0.obozrevatel.com/HardRock128.mp3@https://radio-stream-0.obozrevatel.com/HardRock_news128.mp3@https://radio-stream-0.obozrevatel.com/HardRock192.mp3", "null", "null", "xml_339", "173", "", "109"});
        radioEntries.add(new String[]{"100", "Классическая музыка [Обозреватель]", "classical music obozrevatel", "https://radio-stream-0.obozrevatel.com/Classica128.mp3@https://radio-stream-0.obozrevatel.com/Classica_news128.mp3@https://radio-stream-0.obozrevatel.com/Classica192.mp3", "null", "null", "xml_339", "66", "", "103"});
        radioEntries.add(new String[]{"280", "Клубер FM", "clubber fm", "https://cast2.more.fm:8443/cluber", "null", "null", "xml_280", "141", "", "106"});
        radioEntries.add(new String[]{"329", "Комета", "comet kometa", "http://donetsk.kometa.fm:8000/live", "null", "null", "xml_329", "44", "", "105"});
        // Two URLs, and index 9 is "105,111".
        radioEntries.add(new String[]{"281", "Комсомольское радио", "komsomolskoe radio", "http://178.215.241.19:8000/online  @http://178.215.241.19:8000/online2", "null", "null", "xml_281", "135", "", "105,111"});
        // Three URLs, key "xml_283".
        radioEntries.add(new String[]{"283", "Країна ФМ", "kraina fm", "http://185.65.246.132:8000/kiev128s.mp3@http://live.radioec.com.ua:8000/kiev@http://live.radioec.com.ua:8000/kiev.aac", "null", "null", "xml_283", "19", "", "105"});
        // Own key "xml_268" and code "101".
        radioEntries.add(new String[]{"268", "Країна ФМ - Дрімайко", "kraina fm drimayko", "http://live.radioec.com.ua:8000/drimayko", "null", "null", "xml_268", "187", "", "101"});
        radioEntries.add(new String[]{"282", "Країна ФМ - Країна Мрій", "kraina fm kraina mriy", "http://live.radioec.com.ua:8000/krainamriy", "null", "null", "xml_282", "160", "", "104"});
        radioEntries.add(new String[]{"287", "Країна ФМ - Лірика", "kraina fm lyrica lirika", "http://live.radioec.com.ua:8000/lyrica", "null", "null", "xml_287", "213", "", "106"});
        radioEntries.add(new String[]{"303", "Країна ФМ - Новини", "kraina fm news", "http://krainafm.com.ua/xml/news.mp3", "null", "null", "xml_303", "248", "", "104"});
        radioEntries.add(new String[]{"350", "Країна ФМ - Ритмотека", "land fm ritmotek", "http://live.radioec.com.ua:8000/ritmoteka", "null", "null", "xml_350", "224", "", "111"});
        radioEntries.add(new String[]{"351", "Країна ФМ - Рок", "kraina fm rock rok", "http://live.radioec.com.ua:8000/rock", "null", "null", "xml_351", "85", "", "109"});
        radioEntries.add(new String[]{"365", "Країна ФМ - Хвиля країни", "kraina fm hvilya krain", "http://live.radioec.com.ua:8000/hvilya", "null", "null", "xml_365", "169", "", "105"});
        radioEntries.add(new String[]{"284", "Кручі", "kruchi", "http://krucha.ddns.net:8000/", "null", "null", "xml_284", "155", "", "109"});
        radioEntries.add(new String[]{"101", "Кул-school [Обозреватель]", "cool school obozrevatel", "https://radio-stream-0.obozrevatel.com/coolschool128.mp3@https://radio-stream-0.obozrevatel.com/coolschool_news128.mp3@https://radio-stream-0.obozrevatel.com/coolschool192.mp3", "null", "null", "xml_339", "303", "", "105"});
        radioEntries.add(new String[]{"228", "Культура", "culture kultura", "http://radio.nrcu.gov.ua:8000/ur3-mp3-m@http://radio.nrcu.gov.ua:8000/ur3-mp3@http://radio.nrcu.gov.ua:8000/ur3-aacplus-l", "null", "null", "xml_228", "72", "", "104"});
        // Three URLs, and index 9 is "105,104", with the larger code first.
        radioEntries.add(new String[]{"285", "Лада FM", "lada fm", "http://lada.fm:8000/radio1@http://lada.fm:8000/radio2@http://lada.fm:8000/radio3", "null", "null", "xml_285", "60", "", "105,104"});
        radioEntries.add(new String[]{"102", "Латинская музыка [Обозреватель]", "latin music obozrevatel", "https://radio-stream-0.obozrevatel.com/latino128.mp3@https://radio-stream-0.obozrevatel.com/latino_news128.mp3@https://radio-stream-0.obozrevatel.com/latino192.mp3", "null", "null", "xml_339", "150", "", "114"});
        radioEntries.add(new String[]{"103", "Лаунж [Обозреватель]", "obozrevatel lounge", "https://radio-stream-0.obozrevatel.com/LOUNGE128.mp3@https://radio-stream-0.obozrevatel.com/LOUNGE_news128.mp3@https://radio-stream-0.obozrevatel.com/LOUNGE192.mp3", "null", "null", "xml_339", "80", "", "106"});
        radioEntries.add(new String[]{"104", "Лирика шансона [Обозреватель]", "chanson lyrics obozrevatel", "https://radio-stream-0.obozrevatel.com/shansonlyrics128.mp3@https://radio-stream-0.obozrevatel.com/shansonlyrics_news128.mp3@https://radio-stream-0.obozrevatel.com/shansonlyrics192.mp3", "null", "null", "xml_339", "146", "", "112"});
        radioEntries.add(new String[]{"105", "Лучшие песни 70-80-х [Обозреватель]", "best songs 70s 80s obozrevatel", "https://radio-stream-0.obozrevatel.com/Old128.mp3@https://radio-stream-0.obozrevatel.com/Old_news128.mp3@https://radio-stream-0.obozrevatel.com/Old192.mp3", "null", "null", "xml_339", "291", "", "108"});
        radioEntries.add(new String[]{"288", "Львівська Хвиля", "lvivska hvilya", "https://onair.lviv.fm:8443/lviv.fm@http://onair.lviv.fm:8000/lviv.fm", "null", "null", "xml_288", "26", "", "105"});
        radioEntries.add(new String[]{"289", "Люкс ФМ", "lux fm luks fm", "https://icecastdc.luxnet.ua/lux_mp3_128@https://icecastdc.luxnet.ua/lux@https://icecastdc.luxnet.ua/lux_mp3", "null", "null", "xml_289", "2", "", "105"});
        radioEntries.add(new String[]{"292", "Максимум", "maximum", "https://icecastdc.luxnet.ua/maximum_mp3_128@https://icecastdc.luxnet.ua/maximum@https://icecastdc.luxnet.ua/maximum_mp3", "null", "null", "xml_292", "14", "", "105"});
        radioEntries.add(new String[]{"106", "Мейнстрим Рок [Обозреватель]", "mainstream rock obozrevatel", "https://radio-stream-0.obozrevatel.com/main_stream_rock128.mp3@https://radio-stream-0.obozrevatel.com/main_stream_rock_news128.mp3@https://radio-stream-0.obozrevatel.com/main_stream_rock192.mp3", "null", "null", "xml_339", "58", "", "109"});
        // Three URLs, key "xml_297", and index 9 "105,108".
        radioEntries.add(new String[]{"297", "Мелодія FM", "melody fm", "http://online.melodiafm.ua/MelodiaFM_Live@http://online.melodiafm.ua/MelodiaFM@http://online.melodiafm.ua/MelodiaFM_HD", "null", "null", "xml_297", "15", "", "105,108"});
        radioEntries.add(new String[]{"298", "Мелодія FM Disco", "melody fm disco", "http://online.melodiafm.ua/MelodiaFM_Disco_Live@http://online.melodiafm.ua/MelodiaFM_Disco@http://online.melodiafm.ua/MelodiaFM_Disco_HD", "null", "null", "xml_298", "199", "", "111"});
        radioEntries.add(new String[]{"299", "Мелодія FM International", "melody fm international", "http://online.melodiafm.ua/MelodiaFM_Int_Live@http://online.melodiafm.ua/MelodiaFM_Int@http://online.melodiafm.ua/MelodiaFM_Int_HD", "null", "null", "xml_299", "53", "", "105"});
        radioEntries.add(new String[]{"300", "Мелодія FM Romantic", "melody fm romantic", "http://online.melodiafm.ua/MelodiaFM_Romantic_Live@http://online.melodiafm.ua/MelodiaFM_Romantic@http://online.melodiafm.ua/MelodiaFM_Romantic_HD", "null", "null", "xml_300", "100", "", "105"});
        radioEntries.add(new String[]{"453", "Ми з України", "mi z ukraini", "https://stream4.nadaje.com:9889/lux64", "null", "null", "xml_453", "154", "", "105"});
        radioEntries.add(new String[]{"107", "Мировые хиты [Обозреватель]", "world hits obozrevatel", "https://radio-stream-0.obozrevatel.com/world-hit128.mp3@https://radio-stream-0.obozrevatel.com/world-hit_news128.mp3@https://radio-stream-0.obozrevatel.com/world-hit192.mp3", "null", "null", "xml_339", "99", "", "105"});
        radioEntries.add(new String[]{"108", "Михаил Круг [Обозреватель]", "mikhail krug obozrevatel mihail krug", "https://radio-stream-0.obozrevatel.com/mihail-krug128.mp3@https://radio-stream-0.obozrevatel.com/mihail-krug_news128.mp3@https://radio-stream-0.obozrevatel.com/mihail-krug192.mp3", "null", "null", "xml_339", "295", "", "112"});
        // Index 9 is an empty string. In Java, "".split(",") returns an array holding one empty
        // string, not an empty array, so a caller parsing each element as a number meets an empty
        // element here.
        radioEntries.add(new String[]{"396", "Місто Над Бугом", "misto nad bugom", "https://stream.mistonadbugom.com.ua/radiomistonadbugom", "null", "null", "xml_396", "219", "", ""});
        radioEntries.add(new String[]{"403", "Музыка для сна [Обозреватель]", "music sleep muzyka dlya sna obozrevatel", "https://radio-stream-1.obozrevatel.com/sleepmusic128.mp3", "null", "null", "xml_339", "165", "", "106"});
        radioEntries.add(new String[]{"109", "Музыка Казантипа [Обозреватель]", "kazantip music obozrevatel", "https://radio-stream-0.obozrevatel.com/Kazantip128.mp3@https://radio-stream-0.obozrevatel.com/Kazantip_news128.mp3@https://radio-stream-0.obozrevatel.com/Kazantip192.mp3", "null", "null", "xml_339", "278", "", "111"});
        radioEntries.add(new String[]{"110", "Музыка кино [Обозреватель]", "movie music obozrevatel", "https://radio-stream-0.obozrevatel.com/kino128.mp3@https://radio-stream-0.obozrevatel.com/kino_news128.mp3@https://radio-stream-0.obozrevatel.com/kino192.mp3", "null", "null", "xml_339", "240", "", "108"});
        radioEntries.add(new String[]{"301", "Наше Радіо", "our radio наше радио nashe radio", "http://online.nasheradio.ua/NasheRadio@http://online.nasheradio.ua/NasheRadio_Live@http://online.nasheradio.ua/NasheRadio_HD", "null", "null", "xml_301", "12", "", "105"});
        radioEntries.add(new String[]{"387", "Наше Радіо УкрТоп100", "our radio ukrtop100 top наше радио nashe radio", "http://online.nasheradio.ua/NasheRadio_Ukr@http://online.nasheradio.ua/NasheRadio_Ukr_Live@http://online.nasheradio.ua/NasheRadio_Ukr_HD", "null", "null", "xml_387", "208", "", "105"});
        // Two URLs, key "xml_302".
        radioEntries.add(new String[]{"302", "Незалежність", "independence", "http://rad.radio-n.com:8000/@http://live.radio-n.com:8000/stream?", "null", "null", "xml_302", "156", "", "105"});
        // The keyword field is one of the longest, mixing several romanized and English phrases.
        // Three URLs on the shared "xml_339" key.
        radioEntries.add(new String[]{"111", "Новогодние песни [Обозреватель]", "christmas songs obozrevatel novogodnie pesni new year song noviy god", "https://radio-stream-0.obozrevatel.com/novogodnie_pesni128.mp3@https://radio-stream-0.obozrevatel.com/novogodnie_pesni_news128.mp3@https://radio-stream-0.obozrevatel.com/novogodnie_pesni192.mp3", "null", "null", "xml_339", "311", "", "105"});
        // Two URLs on the shared "xml_339" key.
        radioEntries.add(new String[]{"112", "Нью эйдж [Обозреватель]", "new age obozrevatel", "https://radio-stream-0.obozrevatel.com/new-age_news128.mp3@https://radio-stream-0.obozrevatel.com/new-age192.mp3", "null", "null", "xml_339", "286", "", "106"});
        radioEntries.add(new String[]{"305", "Одесса-Мама", "odessa mama", "http://online.odessa.fm:8000/stream", "null", "null", "xml_305", "49", "", "112"});
        // Two URLs on the shared "xml_339" key, code "109".
        radioEntries.add(new String[]{"113", "Океан Эльзы [Обозреватель]", "ocean elsa obozrevatel okean elzy", "https://radio-stream-0.obozrevatel.com/okeanelzy128.mp3@https://radio-stream-0.obozrevatel.com/okeanelzy_news128.mp3", "null", "null", "xml_339", "134", "", "109"});
        radioEntries.add(new String[]{"331", "Пале-Рояль", "palais royal pale royal", "https://stream.volnorez.com/live-app/197221", "null", "null", "xml_331", "230", "", "112"});
        radioEntries.add(new String[]{"425", "Паляниця", "palyanicya", "https://stream.zeno.fm/5ky8e2uefseuv", "null", "null", "xml_425", "86", "", "105"});
        radioEntries.add(new String[]{"114", "Панк [Обозреватель]", "punk obozrevatel", "https://radio-stream-0.obozrevatel.com/Punk128.mp3@https://radio-stream-0.obozrevatel.com/Punk_news128.mp3@https://radio-stream-0.obozrevatel.com/Punk192.mp3", "null", "null", "xml_339", "229", "", "109"});
        radioEntries.add(new String[]{"306", "Папино Радио", "papa's radio", "https://a1.radioheart.ru:9001/RH53662", "null", "null", "xml_306", "170", "", "105"});
        radioEntries.add(new String[]{"404", "Парковка [Обозреватель]", "parkovka obozrevatel", "https://radio-stream-1.obozrevatel.com/parkovka128.mp3", "null", "null", "xml_339", "258", "", "111"});
        // Three URLs, key "xml_308", code "102".
        radioEntries.add(new String[]{"308", "Первое радио FM1", "first fm1 radio", "http://radio.grad.ua:8000/radio1-128@http://195.138.81.134:8000/radio1-128@http://radio.grad.ua:8000/radio1-192", "null", "null", "xml_308", "78", "", "102"});
        // Three URLs, key "xml_309".
        radioEntries.add(new String[]{"309", "Перец FM", "pepper fm стильное радио stilnoe radio perez fm", "https://radio.perec.fm/radio-stilnoe@http://radio.stilnoe.fm:8080/radio-stilnoe@https://radio.urg.ua/radio-stilnoe", "null", "null", "xml_309", "18", "", "105"});
        // Index 9 is "105,104", larger code first.
        radioEntries.add(new String[]{"307", "Перше міське радіо", "pershe miske radio", "http://195.138.92.174:8001/live", "null", "null", "xml_307", "129", "", "105,104"});
        // Index 9 is "108,112".
        radioEntries.add(new String[]{"115", "Песни Высоцкого [Обозреватель]", "vysotsky songs obozrevatel", "https://radio-stream-0.obozrevatel.com/pesni-vysockogo128.mp3@https://radio-stream-0.obozrevatel.com/pesni-vysockogo_news128.mp3@https://radio-stream-0.obozrevatel.com/pesni-vysockogo192.mp3", "null", "null", "xml_339", "139", "", "108,112"});
        radioEntries.add(new String[]{"441", "Подільське радіо", "podіlske radіo", "https://podilske.com:8013/p-radio", "null", "null", "xml_441", "132", "", "104,105"});
        radioEntries.add(new String[]{"75", "Поп-Хит [Обозреватель]", "pop hit obozrevatel", "https://radio-stream-0.obozrevatel.com/pophit128.mp3@https://radio-stream-0.obozrevatel.com/pophit_news128.mp3@https://radio-stream-0.obozrevatel.com/pophit192.mp3", "null", "null", "xml_339", "36", "", "105"});
        // Index 9 is empty, the same case as id "396": splitting it on ',' gives one empty
        // element.
        radioEntries.add(new String[]{"116", "Прикольные песни [Обозреватель]", "cool songs obozrevatel", "https://radio-stream-0.obozrevatel.com/Kapec128.mp3@https://radio-stream-0.obozrevatel.com/Kapec_news128.mp3@https://radio-stream-0.obozrevatel.com/Kapec192.mp3", "null", "null", "xml_339", "300", "", ""});
        radioEntries.add(new String[]{"379", "Прищепкин UA Top-40", "prischepkin украинский топ 40 український топ 40", "http://radio.ukraudio.com:8000/channel4@http://radio.ukraudio.com:8000/channel4.aac", "null", "null", "xml_379", "252", "", "105"});
        radioEntries.add(new String[]{"230", "Промінь", "ua radio promin радио проминь", "http://radio.nrcu.gov.ua:8000/ur2-mp3-m@http://radio.nrcu.gov.ua:8000/ur2-mp3@http://radio.nrcu.gov.ua:8000/ur2-aacplus-l", "null", "null", "xml_230", "43", "", "105"});
        // Two URLs, key "xml_318". Id "319" below reuses it.
        radioEntries.add(new String[]{"318", "Пятница", "friday pyatnica", "https://cast.radiogroup.com.ua/radiopyatnica@https://cast.radiogroup.com.ua/radiopyatnica320", "null", "null", "xml_318", "5", "", "105"});
        // Id "319" with key "xml_318", and index 9 "111,105".
        radioEntries.add(new String[]{"319", "Пятница Диско", "friday disco pyatnica disko", "https://cast.radiogroup.com.ua/disko_pt128@https://cast.radiogroup.com.ua/disko_pt320", "null", "null", "xml_318", "251", "", "111,105"});
        // Two URLs, key "xml_328".
        radioEntries.add(new String[]{"328", "Радио ЕС", "radio eu radio es", "https://radio-stream-0.obozrevatel.com/radioec128.mp3@http://185.65.245.34:8000/kiev", "null", "null", "xml_328", "114", "", "105"});
        radioEntries.add(new String[]{"434", "Радио Респект", "radio respekt", "https://myradio24.org/95451", "null", "null", "xml_434", "109", "", "111"});
        radioEntries.add(new String[]{"424", "Радио Терра", "radio terra", "http://134.249.255.98:8000/terra", "null", "null", "xml_424", "83", "", "105"});
        // Id "339", key "xml_339", which is the key reused by every other entry on that value. One
        // URL, index 7 "41".
        radioEntries.add(new String[]{"339", "Радио.Обоз", "radio oboz", "https://radio-stream-2.obozrevatel.com/radio.oboz128.mp3", "null", "null", "xml_339", "41", "", "105"});
        radioEntries.add(new String[]{"377", "Радіо 10", "radio 10 радио 10", "http://91.205.207.98:8081/acc.mp3", "null", "null", "xml_377", "133", "", "105"});
        // Key "xml_157", one URL, code "107".
        radioEntries.add(new String[]{"157", "Радіо Дзвони", "radio dzvoni", "https://radio.dzvony.org.ua/", "null", "null", "xml_157", "69", "", "107"});
        radioEntries.add(new String[]{"341", "Радіо Канал Благодаті", "radio channel of blagodati", "http://noasrv.caster.fm:10001/live", "null", "null", "xml_341", "314", "", "107"});
        radioEntries.add(new String[]{"417", "Радіо Магніт", "radіo magnіt", "http://176.67.8.31:8000/stream", "null", "null", "xml_417", "92", "", "105,111"});
        // Two URLs, key "xml_343", code "107".
        radioEntries.add(new String[]{"343", "Радіо Марія", "radio marya", "http://91.203.4.121:8000/stream160@http://dreamsiteradiocp.com:8022/stream", "null", "null", "xml_343", "211", "", "107"});
        // Two URLs, key "xml_344", code "104".
        radioEntries.add(new String[]{"344", "Радіо НВ", "radio nv", "https://online-radio.nv.ua/radionv.mp3@http://91.218.212.84:8000/radionv.mp3", "null", "null", "xml_344", "13", "", "104"});
        radioEntries.add(new String[]{"467", "Радіо Рекорд Україна", "radіo rekord ukraina", "https://online.radiorecord.com.ua/rr_320", "null", "null", "xml_467", "59", "", "111"});
        radioEntries.add(new String[]{"429", "Радіо СМАК", "radіo smak", "https://complex.in.ua/smakCD", "null", "null", "xml_429", "144", "", "105"});
        radioEntries.add(new String[]{"407", "Радіо Українська Пісня", "radіo ukrainska pіsnya", "https://myradio24.org/50904", "null", "null", "xml_407", "38", "", "108"});
        radioEntries.add(new String[]{"173", "РАІ", "rai", "https://radio.rai.ua:9000/", "null", "null", "xml_173", "51", "", "109"});
        radioEntries.add(new String[]{"117", "Регги, ска, рокстеди [Обозреватель]", "reggae ska rocksteady obozrevatel", "https://radio-stream-0.obozrevatel.com/funkreggi128.mp3@https://radio-stream-0.obozrevatel.com/funkreggi_news128.mp3@https://radio-stream-0.obozrevatel.com/funkreggi192.mp3", "null", "null", "xml_339", "161", "", "114"});
        radioEntries.add(new String[]{"198", "Рекорд FM", "fm record rekord fm", "https://nrf1.newradio.it:10058/stream", "null", "null", "xml_198", "282", "", "105"});
        radioEntries.add(new String[]{"332", "Респект", "respect respekt", "https://listen6.myradio24.com/95451_128@https://listen6.myradio24.com/95451", "null", "null", "xml_332", "236", "", "105"});
        // Two URLs and index 9 "111,105". The keyword field holds a number in comma and dot forms.
        radioEntries.add(new String[]{"333", "Республика", "republic respublika 104,8 104.8", "https://radio.gtrklnr.ru:8443/republic.fm@https://radio.gtrklnr.ru:8443/republic256.fm", "null", "null", "xml_333", "29", "", "111,105"});
        radioEntries.add(new String[]{"118", "Ретро [Обозреватель]", "retro obozrevatel", "https://radio-stream-0.obozrevatel.com/retro128.mp3@https://radio-stream-0.obozrevatel.com/retro_news128.mp3@https://radio-stream-0.obozrevatel.com/retro192.mp3", "null", "null", "xml_339", "283", "", "108"});
        // Two URLs, and index 9 is "108,105".
        radioEntries.add(new String[]{"347", "Ретро FM", "retro fm", "https://cast.radiogroup.com.ua/retro@https://cast.radiogroup.com.ua/retro320", "null", "null", "xml_347", "55", "", "108,105"});
        radioEntries.add(new String[]{"438", "Родинне радіо", "rodinne radіo", "http://radio.ukraudio.com:8000/channel1", "null", "null", "xml_438", "118", "", "104"});
        radioEntries.add(new String[]{"119", "Рок музыка [Обозреватель]", "rock music obozrevatel rok muzyka", "https://radio-stream-0.obozrevatel.com/rockmusic128.mp3@https://radio-stream-0.obozrevatel.com/rockmusic_news128.mp3@https://radio-stream-0.obozrevatel.com/rockmusic192.mp3", "null", "null", "xml_339", "27", "", "109"});
        radioEntries.add(new String[]{"120", "Рок-н-ролл [Обозреватель]", "rock and roll obozrevatel roknroll", "https://radio-stream-0.obozrevatel.com/rock-n-roll128.mp3@https://radio-stream-0.obozrevatel.com/rock-n-roll_news128.mp3@https://radio-stream-0.obozrevatel.com/rock-n-roll192.mp3", "null", "null", "xml_339", "253", "", "109"});
        // Id "413" with key "xml_412". The entry with id "412" comes right after it, so the entry
        // whose id matches a shared key is not always the first one using it.
        radioEntries.add(new String[]{"413", "РокРадіо Metal", "rokradіo metal", "https://rockradioua.online:8433/metal_dodatok_256", "null", "null", "xml_412", "241", "", "109"});
        // Id "412" and key "xml_412", the same key as the entry above.
        radioEntries.add(new String[]{"412", "РокРадіо UA", "rokradіo ua", "https://rockradioua.online:8433/rock_dodatok_256", "null", "null", "xml_412", "90", "", "109"});
        radioEntries.add(new String[]{"126", "Саундтреки [Обозреватель]", "obozrevatel soundtracks saundtreki", "https://radio-stream-0.obozrevatel.com/soundtrack128.mp3@https://radio-stream-0.obozrevatel.com/soundtrack_news128.mp3@https://radio-stream-0.obozrevatel.com/soundtrack192.mp3", "null", "null", "xml_339", "212", "", "105"});
        radioEntries.add(new String[]{"353", "Світ FM", "svit fm", "http://195.234.148.52:8000/stream.mp3", "null", "null", "xml_353", "105", "", "105"});
        radioEntries.add(new String[]{"474", "Світанок", "svitanok", "http://online.radiosvitanok.org.ua:8000/live", "null", "null", "xml_474", "204", "", "107"});
        radioEntries.add(new String[]{"354", "Світле радіо Еммануїл", "svitle radio emmanuil", "https://radio-stream-0.obozrevatel.com/sre128.mp3", "null", "null", "xml_354", "289", "", "107"});
        radioEntries.add(new String[]{"127", "Скрябин [Обозреватель]", "scriabin obozrevatel skryabin", "https://radio-stream-0.obozrevatel.com/skryabin128.mp3@https://radio-stream-0.obozrevatel.com/skryabin_news128.mp3@https://radio-stream-0.obozrevatel.com/skryabin192.mp3", "null", "null", "xml_339", "264", "", "109"});
        radioEntries.add(new String[]{"334", "Сокаль", "sokal", "http://online.sokal.lviv.ua:8000/sokalfm96.mp3", "null", "null", "xml_334", "35", "", "105"});
        radioEntries.add(new String[]{"128", "Соул [Обозреватель]", "soul obozrevatel", "https://radio-stream-0.obozrevatel.com/soul128.mp3@https://radio-stream-0.obozrevatel.com/soul_news128.mp3@https://radio-stream-0.obozrevatel.com/soul192.mp3", "null", "null", "xml_339", "74", "", "102"});
        radioEntries.add(new String[]{"356", "Стрий FM", "striy fm", "http://online.fm.stryi.com:8000/stryi-fm_mp3", "null", "null", "xml_356", "64", "", "105"});
        // A single URL, key "xml_185", code "109".
        radioEntries.add(new String[]{"185", "Такт", "радио takt радіо", "https://play.radiotakt.com.ua/", "null", "null", "xml_185", "91", "", "109"});
        radioEntries.add(new String[]{"129", "Танцевальные хиты [Обозреватель]", "dance hits obozrevatel tancevalnye hity", "https://radio-stream-0.obozrevatel.com/dance128.mp3@https://radio-stream-0.obozrevatel.com/dance_news128.mp3@https://radio-stream-0.obozrevatel.com/dance192.mp3", "null", "null", "xml_339", "171", "", "111"});
        // Two URLs, key "xml_357".
        radioEntries.add(new String[]{"357", "Твоє Радіо", "your radio tvoe radіo", "http://91.200.114.254:8128/;stream.nsv@http://91.200.114.254:8048/", "null", "null", "xml_357", "93", "", "105"});
        radioEntries.add(new String[]{"130", "Техно [Обозреватель]", "techno obozrevatel tekhno tehno", "https://radio-stream-0.obozrevatel.com/techno128.mp3@https://radio-stream-0.obozrevatel.com/techno_news128.mp3@https://radio-stream-0.obozrevatel.com/techno192.mp3", "null", "null", "xml_339", "52", "", "113"});
        radioEntries.add(new String[]{"131", "ТНМК [Обозреватель]", "tnmk obozrevatel", "https://radio-stream-0.obozrevatel.com/tnmk128.mp3@https://radio-stream-0.obozrevatel.com/tnmk_news128.mp3@https://radio-stream-0.obozrevatel.com/tnmk192.mp3", "null", "null", "xml_339", "281", "", "110"});
        // Two URLs on the shared "xml_339" key.
        radioEntries.add(new String[]{"132", "Только украинское [Обозреватель]", "only ukrainian obozrevatel tolko ukrainskoe", "https://radio-stream-0.obozrevatel.com/onlyukraine_news128.mp3@https://radio-stream-0.obozrevatel.com/onlyukraine192.mp3", "null", "null", "xml_339", "142", "", "105"});
        radioEntries.add(new String[]{"133", "Топ 100 Киев [Обозреватель]", "top 100 kiev obozrevatel", "https://radio-stream-0.obozrevatel.com/top-100-kiev128.mp3@https://radio-stream-0.obozrevatel.com/top-100-kiev_news128.mp3@https://radio-stream-0.obozrevatel.com/top-100-kiev192.mp3", "null", "null", "xml_339", "124", "", "105"});
        // Two URLs on the shared "xml_339" key, code "113".
        radioEntries.add(new String[]{"134", "Транс [Обозреватель]", "trance obozrevatel trans", "https://radio-stream-0.obozrevatel.com/trance128.mp3@https://radio-stream-0.obozrevatel.com/trance_news128.mp3", "null", "null", "xml_339", "225", "", "113"});
        // Two URLs, key "xml_345".
        radioEntries.add(new String[]{"345", "Трек", "track trek", "http://online2.radiotrek.rv.ua:8000/MP3_128@http://online2.radiotrek.rv.ua:8000/AAC+_64", "null", "null", "xml_345", "140", "", "105"});
        radioEntries.add(new String[]{"392", "Тризуб ФМ", "trizub fm", "http://91.204.112.15:8000/radio.mp3", "null", "null", "xml_392", "242", "", "109"});
        radioEntries.add(new String[]{"135", "Трип-хоп [Обозреватель]", "trip hop obozrevatel", "https://radio-stream-0.obozrevatel.com/trip-hop128.mp3@https://radio-stream-0.obozrevatel.com/trip-hop_news128.mp3@https://radio-stream-0.obozrevatel.com/trip-hop192.mp3", "null", "null", "xml_339", "201", "", "113"});
        radioEntries.add(new String[]{"136", "Тяжёлая музыка [Обозреватель]", "heavy music obozrevatel tyazhyolaya muzyka", "https://radio-stream-0.obozrevatel.com/Trash_Metal128.mp3@https://radio-stream-0.obozrevatel.com/Trash_Metal_news128.mp3@https://radio-stream-0.obozrevatel.com/Trash_Metal192.mp3", "null", "null", "xml_339", "194", "", "109"});
        // A single URL on the shared "xml_339" key.
        radioEntries.add(new String[]{"137", "Украинская свадьба [Обозреватель]", "ukrainian wedding obozrevatel ukrainskaya svad'ba", "https://radio-stream-0.obozrevatel.com/ukrainian_wedding_news128.mp3", "null", "null", "xml_339", "306", "", "114"});
        radioEntries.add(new String[]{"138", "Украинский рок [Обозреватель]", "ukrainian rock obozrevatel ukrainskij rok", "https://radio-stream-0.obozrevatel.com/PopRock128.mp3@https://radio-stream-0.obozrevatel.com/PopRock_news128.mp3@https://radio-stream-0.obozrevatel.com/PopRock192.mp3", "null", "null", "xml_339", "176", "", "109"});
        radioEntries.add(new String[]{"139", "Украинский рэп [Обозреватель]", "ukrainian rap obozrevatel ukrainskij rep", "https://radio-stream-0.obozrevatel.com/ukrainian-rap128.mp3@https://radio-stream-0.obozrevatel.com/ukrainian-rap_news128.mp3@https://radio-stream-0.obozrevatel.com/ukrainian-rap192.mp3", "null", "null", "xml_339", "250", "", "110"});
        radioEntries.add(new String[]{"140", "Украинский хит [Обозреватель]", "ukrainian hit obozrevatel ukrainskij hit", "https://radio-stream-0.obozrevatel.com/UkrPophit128.mp3@https://radio-stream-0.obozrevatel.com/UkrPophit_news128.mp3@https://radio-stream-0.obozrevatel.com/UkrPophit192.mp3", "null", "null", "xml_339", "227", "", "105"});
        // Index 9 is "105,104".
        radioEntries.add(new String[]{"435", "Улюблене радіо", "ulyublene radіo", "https://myradio24.org/ulyublene", "null", "null", "xml_435", "110", "", "105,104"});
        radioEntries.add(new String[]{"363", "УХ", "uh", "http://193.169.80.7:8001/efir?1586863141228", "null", "null", "xml_363", "125", "", "105"});
        radioEntries.add(new String[]{"382", "Файне Місто", "faine misto fayne misto", "https://online.fainemisto.tv:8443/faine.ogg", "null", "null", "xml_382", "220", "", "105"});
        radioEntries.add(new String[]{"381", "Формат FM", "format fm", "https://radioformat.pp.ua/radio1", "null", "null", "xml_381", "255", "", "105"});
        radioEntries.add(new String[]{"141", "Фраза Мьюзик [Обозреватель]", "phrase music obozrevatel fraza muzika", "https://radio-stream-0.obozrevatel.com/phrases128.mp3@https://radio-stream-0.obozrevatel.com/phrases_news128.mp3@https://radio-stream-0.obozrevatel.com/phrases192.mp3", "null", "null", "xml_339", "274", "", "106"});
        radioEntries.add(new String[]{"142", "Французская музыка [Обозреватель]", "french music obozrevatel francuzskaya muzyka", "https://radio-stream-0.obozrevatel.com/france128.mp3@https://radio-stream-0.obozrevatel.com/france_news128.mp3@https://radio-stream-0.obozrevatel.com/france192.mp3", "null", "null", "xml_339", "310", "", "114"});
        radioEntries.add(new String[]{"475", "Хвиля Гір", "hvilya gir", "http://dale.inet.kim:8123/live", "null", "null", "xml_475", "299", "", "105"});
        radioEntries.add(new String[]{"143", "Хеви метал [Обозреватель]", "heavy metal obozrevatel hevi metal", "https://radio-stream-0.obozrevatel.com/heavymetal128.mp3@https://radio-stream-0.obozrevatel.com/heavymetal_news128.mp3@https://radio-stream-0.obozrevatel.com/heavymetal192.mp3", "null", "null", "xml_339", "287", "", "109"});
        radioEntries.add(new String[]{"144", "Хип-хоп [Обозреватель]", "hip hop obozrevatel hip-hop", "https://radio-stream-0.obozrevatel.com/hip-hop128.mp3@https://radio-stream-0.obozrevatel.com/hip-hop_news128.mp3@https://radio-stream-0.obozrevatel.com/hip-hop192.mp3", "null", "null", "xml_339", "266", "", "110"});
        // Id "1" gives "xml_001", and index 7 is also "1". Three URLs, code "105".
        radioEntries.add(new String[]{"1", "Хіт FM", "hit fm хит фм", "http://online.hitfm.ua/HitFM_Live@http://online.hitfm.ua/HitFM@http://online.hitfm.ua/HitFM_HD", "null", "null", "xml_001", "1", "", "105"});
        // Key "xml_367", three URLs. The keyword field repeats phrases in two scripts.
        radioEntries.add(new String[]{"367", "Хіт FM Найбільші хіти", "hit fm najbіlshі hіti hit fm biggest hits хит fm самые хиты", "http://online.hitfm.ua/HitFM_Best_Live@http://online.hitfm.ua/HitFM_Best@http://online.hitfm.ua/HitFM_Best_HD", "null", "null", "xml_367", "57", "", "105"});
        radioEntries.add(new String[]{"368", "Хіт FM Сучасні хіти", "hit fm suchasni hiti hit fm modern hits хит fm современные хиты", "http://online.hitfm.ua/HitFM_Top_Live@http://online.hitfm.ua/HitFM_Top@http://online.hitfm.ua/HitFM_Top_HD", "null", "null", "xml_368", "111", "", "105"});
        radioEntries.add(new String[]{"369", "Хіт FM Українські хіти", "hit fm ukrainian hiti hit fm ukrainian hits хит fm украинские хиты", "http://online.hitfm.ua/HitFM_Ukr_Live@http://online.hitfm.ua/HitFM_Ukr@http://online.hitfm.ua/HitFM_Ukr_HD", "null", "null", "xml_369", "149", "", "105"});
        radioEntries.add(new String[]{"145", "Чилаут [Обозреватель]", "chillout obozrevatel", "https://radio-stream-0.obozrevatel.com/chillout128.mp3@https://radio-stream-0.obozrevatel.com/chillout_news128.mp3@https://radio-stream-0.obozrevatel.com/chillout192.mp3", "null", "null", "xml_339", "108", "", "106"});
        radioEntries.add(new String[]{"180", "Шанс", "chance shans", "http://195.182.22.130:8000/shans_kalush", "null", "null", "xml_180", "294", "", "105"});
        // Two URLs, key "xml_181", code "112".
        radioEntries.add(new String[]{"181", "Шансон", "chanson shanson", "https://cast.radiogroup.com.ua/shanson96.aac@https://cast.radiogroup.com.ua/shanson320", "null", "null", "xml_181", "9", "", "112"});
        radioEntries.add(new String[]{"146", "Шансон [Обозреватель]", "chanson obozrevatel shanson", "https://radio-stream-0.obozrevatel.com/shanson128.mp3@https://radio-stream-0.obozrevatel.com/shanson_news128.mp3@https://radio-stream-0.obozrevatel.com/shanson192.mp3", "null", "null", "xml_339", "130", "", "112"});
        radioEntries.add(new String[]{"147", "Эйсид джаз [Обозреватель]", "acid jazz obozrevatel", "https://radio-stream-0.obozrevatel.com/newjazz128.mp3@https://radio-stream-0.obozrevatel.com/newjazz_news128.mp3@https://radio-stream-0.obozrevatel.com/newjazz192.mp3", "null", "null", "xml_339", "245", "", "102"});
        radioEntries.add(new String[]{"148", "Электро хаус [Обозреватель]", "electro house obozrevatel elektro haus", "https://radio-stream-0.obozrevatel.com/Electro-House128.mp3@https://radio-stream-0.obozrevatel.com/Electro-House_news128.mp3@https://radio-stream-0.obozrevatel.com/Electro-House192.mp3", "null", "null", "xml_339", "87", "", "113"});
        // 315th add call, so after generation the list holds 315 arrays at indexes 0 to 314. Three
        // URLs on the shared "xml_339" key, code "114".
        radioEntries.add(new String[]{"149", "Этно [Обозреватель]", "ethno obozrevatel etno", "https://radio-stream-0.obozrevatel.com/sheshory128.mp3@https://radio-stream-0.obozrevatel.com/sheshory_news128.mp3@https://radio-stream-0.obozrevatel.com/sheshory192.mp3", "null", "null", "xml_339", "293", "", "114"});

    }

}
