/*
 * Supplies the list of per-site configuration records and looks records up by numeric site id,
 * with the list cached in one static field for the whole process. The first get() call fills the
 * cache: it reads a bundled asset named site_config.json and parses it with Gson, and it falls
 * back to the JSON text compiled into the class when the asset throws or parses to null. Later
 * get() calls return the cached list without any I/O. set() swaps in a caller's list, and if it
 * runs before the first get() neither source is ever parsed. Both getSiteConfig overloads search a
 * list front to back and return the first record with a matching id, or null.
 */
package com.torretix.online.master;

import com.google.gson.Gson;
import com.torretix.online.bean.model.SiteConfig;
import com.xuexiang.xui.XUI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Has only static members and no instance state, so every caller in the process shares the one
 * cache field. Callers read through get() or a getSiteConfig overload and can replace the whole
 * list with set(). No method here resets the cache to its unloaded state. Once a load has
 * succeeded, later get() calls never read the asset or the built-in text again for the rest of the
 * process, even if the asset's contents would now be different.
 */
public class MasterSiteConfig {

    /**
     * Lazy cache and the only shared state. null means nothing has been loaded or set yet, and
     * get() treats that as the signal to load. Each branch that assigns this field leaves it
     * non-null. When the asset gives null, get() parses the built-in text instead. When handed
     * null, set() returns before it touches the field. The wrapper's data list can still be null,
     * because an asset that is valid JSON but has no "data" key parses to a wrapper with an empty
     * field. So a non-null field does not guarantee that get() returns a list.
     */
    private static SiteConfigList siteConfigList = null;

    /**
     * Built-in fallback, parsed only when the asset load in get() throws or parses to nothing. Its root must stay an
     * object holding a "data" array because it is parsed into SiteConfigList. It must stay valid
     * JSON: this parse runs in the catch block, outside the try, so a syntax error here escapes
     * get() as an exception instead of being handled. The \n escapes only lay out the text and are
     * whitespace to the parser. Value types are mixed on purpose. Flags such as "available",
     * "public" and "show_null_comment" are the strings "0" or "1". The use_* keys and skip_ftl are
     * the number 1 or null. site_id is a bare number. The SiteConfig field types have to accept
     * these token kinds or Gson rejects the parse.
     */
    private static final String JSON = "{\n" +
            "  \"data\": [{\n" +
            "    \"country_default\": \"un\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"en_fixed\",\n" +
            "    \"default_time_zone\": \"Asia/Manila\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"en\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"EN\",\n" +
            "    \"site_id\": 100,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"middle_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"0\",\n" +
            "    \"uri_https_base\": \"https://en.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"jp\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"JP\",\n" +
            "    \"site_id\": 101,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"0\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://www.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": 1\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"zh\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [{\n" +
            "      \"image\": \"https://cn.cn-lessons.example/k/static/135/images/app/app_group_banner/cn/height.png\",\n" +
            "      \"url\": \"https://cn.cn-lessons.example/k/m/article/35\"\n" +
            "    }, {\n" +
            "      \"image\": \"https://cn.cn-lessons.example/k/static/135/images/app/app_group_banner/cn/intermediate.png\",\n" +
            "      \"url\": \"https://cn.cn-lessons.example/k/m/article/9\"\n" +
            "    }],\n" +
            "    \"label\": \"cn\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"CN\",\n" +
            "    \"site_id\": 102,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://cn.cn-lessons.example/k\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": 1\n" +
            "  }, {\n" +
            "    \"country_default\": \"irn\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"fa\",\n" +
            "    \"default_time_zone\": \"Asia/Tehran\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ir\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"IR\",\n" +
            "    \"site_id\": 103,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"97\",\n" +
            "    \"uri_https_base\": \"https://ir.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"bra\",\n" +
            "    \"default_currency_code\": \"BRL\",\n" +
            "    \"default_lang\": \"pt\",\n" +
            "    \"default_time_zone\": \"America/Bahia\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"1\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"br\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"BR\",\n" +
            "    \"site_id\": 104,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"pt\", \"all\"],\n" +
            "        \"default\": \"pt\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"29\",\n" +
            "    \"uri_https_base\": \"https://br.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"kor\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"ko\",\n" +
            "    \"default_time_zone\": \"Asia/Seoul\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"kr\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"KR\",\n" +
            "    \"site_id\": 105,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"186\",\n" +
            "    \"uri_https_base\": \"https://kr.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"rus\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"ru\",\n" +
            "    \"default_time_zone\": \"Europe/Moscow\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ru\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"RU\",\n" +
            "    \"site_id\": 106,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ru\", \"all\"],\n" +
            "        \"default\": \"ru\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"170\",\n" +
            "    \"uri_https_base\": \"https://ru.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_aff\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"aff\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"AFF\",\n" +
            "    \"site_id\": 107,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://aff.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": 1\n" +
            "  }, {\n" +
            "    \"country_default\": \"arb\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"arb\",\n" +
            "    \"default_time_zone\": \"Asia/Riyadh\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"arb\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"ARB\",\n" +
            "    \"site_id\": 108,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"arb\", \"all\"],\n" +
            "        \"default\": \"arb\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"175\",\n" +
            "    \"uri_https_base\": \"https://arb.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"vnm\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"vi\",\n" +
            "    \"default_time_zone\": \"Asia/Ho_Chi_Minh\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"vn\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"VN\",\n" +
            "    \"site_id\": 109,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"vi\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"224\",\n" +
            "    \"uri_https_base\": \"https://vn.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"esp\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"es\",\n" +
            "    \"default_time_zone\": \"Europe/Madrid\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"es\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"ES\",\n" +
            "    \"site_id\": 110,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"es\", \"all\"],\n" +
            "        \"default\": \"es\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"187\",\n" +
            "    \"uri_https_base\": \"https://es.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"tha\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"th\",\n" +
            "    \"default_time_zone\": \"Asia/Bangkok\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"th\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TH\",\n" +
            "    \"site_id\": 111,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"th\", \"all\"],\n" +
            "        \"default\": \"th\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"0\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"203\",\n" +
            "    \"uri_https_base\": \"https://th.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": 1,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_ds\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ds\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"DS\",\n" +
            "    \"site_id\": 200,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://ds.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": 1\n" +
            "  }, {\n" +
            "    \"country_default\": \"twn\",\n" +
            "    \"default_currency_code\": \"TWD\",\n" +
            "    \"default_lang\": \"tw\",\n" +
            "    \"default_time_zone\": \"Asia/Taipei\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"1\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"1\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"1\"\n" +
            "    },\n" +
            "    \"group_banner\": [{\n" +
            "      \"image\": \"https://cn.cn-lessons.example/k/static/135/images/app/app_group_banner/tw/height.png\",\n" +
            "      \"url\": \"https://tw.lessons.example/q/article/126\"\n" +
            "    }, {\n" +
            "      \"image\": \"https://cn.cn-lessons.example/k/static/135/images/app/app_group_banner/tw/intermediate.png\",\n" +
            "      \"url\": \"https://tw.lessons.example/q/article/207\"\n" +
            "    }],\n" +
            "    \"label\": \"tw\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TW\",\n" +
            "    \"site_id\": 201,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"200\",\n" +
            "    \"uri_https_base\": \"https://tw.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"ita\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"it\",\n" +
            "    \"default_time_zone\": \"Europe/Rome\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"1\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"it\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"IT\",\n" +
            "    \"site_id\": 202,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"101\",\n" +
            "    \"uri_https_base\": \"https://it.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"ce\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ce\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"CE\",\n" +
            "    \"site_id\": 203,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://mypage.partner-a.example/k\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"hj\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"hj\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"HJ\",\n" +
            "    \"site_id\": 204,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://hj.cn-lessons.example/k\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_td\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"td\",\n" +
            "    \"max_lessons_of_today\": \"1\",\n" +
            "    \"max_lessons_per_day\": \"1\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TD\",\n" +
            "    \"site_id\": 205,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"td\"],\n" +
            "        \"default\": \"td\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://td.lessons.example/td\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_re\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"re\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"RE\",\n" +
            "    \"site_id\": 206,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://re.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"mmr\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"my\",\n" +
            "    \"default_time_zone\": \"Asia/Rangoon\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"mm\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"MM\",\n" +
            "    \"site_id\": 207,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"middle_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"140\",\n" +
            "    \"uri_https_base\": \"https://mm.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja_tt\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"tt\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TT\",\n" +
            "    \"site_id\": 208,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"ja\", \"all\"],\n" +
            "        \"default\": \"ja\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://tt.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"ssd\",\n" +
            "    \"default_currency_code\": \"USD\",\n" +
            "    \"default_lang\": \"ko_ss\",\n" +
            "    \"default_time_zone\": \"Asia/Seoul\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"ss\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"SS\",\n" +
            "    \"site_id\": 209,\n" +
            "    \"skip_ftl\": 1,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"186\",\n" +
            "    \"uri_https_base\": \"https://ss.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"twn\",\n" +
            "    \"default_currency_code\": \"TWD\",\n" +
            "    \"default_lang\": \"tw\",\n" +
            "    \"default_time_zone\": \"Asia/Taipei\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"1\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"twgrp\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"TWGRP\",\n" +
            "    \"site_id\": 210,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"first_name\", \"last_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"200\",\n" +
            "    \"uri_https_base\": \"https://twgrp.lessons.example/q\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"lxj\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"1\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"lxj\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"LXJ\",\n" +
            "    \"site_id\": 213,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://etalk.partner-b.example/k\",\n" +
            "    \"use_fixing\": 1,\n" +
            "    \"use_group_lesson\": 1,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"chn\",\n" +
            "    \"default_currency_code\": \"CNY\",\n" +
            "    \"default_lang\": \"sky\",\n" +
            "    \"default_time_zone\": \"Asia/Shanghai\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\",\n" +
            "      \"available_negative_points\": \"1\",\n" +
            "      \"extra_points\": \"10\",\n" +
            "      \"extra_points_rate\": \"0.2\",\n" +
            "      \"negative_points\": \"200\",\n" +
            "      \"require_subscription\": \"1\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"1\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"sky\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"3\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"SKY\",\n" +
            "    \"site_id\": 214,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"zh\", \"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"1\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"43\",\n" +
            "    \"uri_https_base\": \"https://partner-c.example/k\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": 1,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"univ\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"UNIV\",\n" +
            "    \"site_id\": 300,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://univ.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"kyoai\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"KYOAI\",\n" +
            "    \"site_id\": 301,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://school-a-edu.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"jissen\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"JISSEN\",\n" +
            "    \"site_id\": 302,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://school-b-edu.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"meiji\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"MEIJI\",\n" +
            "    \"site_id\": 303,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://school-c-edu.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }, {\n" +
            "    \"country_default\": \"jpn\",\n" +
            "    \"default_currency_code\": \"JPY\",\n" +
            "    \"default_lang\": \"ja\",\n" +
            "    \"default_time_zone\": \"Asia/Tokyo\",\n" +
            "    \"fixing\": {\n" +
            "      \"available\": \"0\"\n" +
            "    },\n" +
            "    \"force_ftl_with_guidance\": \"0\",\n" +
            "    \"force_ftl_without_guidance\": \"0\",\n" +
            "    \"game\": {\n" +
            "      \"can_play_puzzle_game\": \"0\"\n" +
            "    },\n" +
            "    \"gift_card\": {\n" +
            "      \"use_point_share\": \"0\"\n" +
            "    },\n" +
            "    \"group_banner\": [],\n" +
            "    \"label\": \"school\",\n" +
            "    \"max_lessons_of_today\": \"0\",\n" +
            "    \"max_lessons_per_day\": \"0\",\n" +
            "    \"max_reservations_counts\": \"0\",\n" +
            "    \"name\": \"SCHOOL\",\n" +
            "    \"site_id\": 400,\n" +
            "    \"skip_ftl\": null,\n" +
            "    \"student_name_order\": [\"last_name\", \"first_name\"],\n" +
            "    \"teacher_reviews\": {\n" +
            "      \"group\": {\n" +
            "        \"availables\": [\"all\"],\n" +
            "        \"default\": \"all\"\n" +
            "      },\n" +
            "      \"public\": \"0\",\n" +
            "      \"show_null_comment\": \"1\"\n" +
            "    },\n" +
            "    \"telephone_code_default\": \"103\",\n" +
            "    \"uri_https_base\": \"https://school.lessons.example/q\",\n" +
            "    \"use_fixing\": null,\n" +
            "    \"use_group_lesson\": null,\n" +
            "    \"use_points\": null,\n" +
            "    \"use_sns\": null,\n" +
            "    \"use_store\": null\n" +
            "  }]\n" +
            "}";

    /**
     * Returns the site list and loads it on first use. It tries the bundled asset first, then the
     * built-in JSON if the asset threw or parsed to null. The result is the list held inside the
     * cache, not a copy. A caller that adds, removes or reorders entries therefore changes what
     * every later get() and getSiteConfig call sees. It returns null when the source that won is
     * an object without a "data" key. Example: an asset holding only {} parses without error to a
     * wrapper whose data is unset, no fallback runs because the wrapper itself is non-null, and
     * get() returns null.
     */
    public static List<SiteConfig> get() {
        // Lazy-load guard. The first call finds null and runs the load. After either branch below
        // the field is non-null, so later calls go straight to the return and the asset is not
        // reopened. If set() ran before any get(), the field is already non-null: the asset is
        // never opened and the built-in text is never parsed.
        if (siteConfigList == null) {
            // The try covers getting the context, opening the asset, the read loop and the parse.
            // A failure at any of these steps lands in the single catch below, for example an
            // IOException when no asset of that name exists, or a Gson syntax exception when the
            // text is malformed. Gson's parse exceptions are unchecked, so catching Exception
            // rather than only IOException is what sends bad asset JSON to the built-in fallback
            // instead of letting it escape to the caller.
            try {
                // The asset is always tried first. Whenever it opens, reads and parses to an object
                // without throwing, it wins over the built-in JSON, even if it lists fewer sites or
                // different values. Entries are not merged between the two sources.
                BufferedReader br = new BufferedReader(new InputStreamReader(XUI.getContext().getResources().getAssets().open("site_config.json")));
                // Holds the whole asset in memory before parsing, so Gson gets one complete string
                // instead of a stream. The buffer is local to this call and holds only asset text;
                // the built-in JSON is parsed separately and never appended here, so the two
                // sources cannot mix.
                StringBuilder sb = new StringBuilder();
                // Receives each line as readLine returns it, with its line terminator removed. It
                // becomes null at end of stream, and that is the only way the loop below ends,
                // because no other exit condition is written.
                String line;
                // Line breaks are dropped as lines are appended, so the buffer holds the file's
                // lines joined end to end. For JSON this is harmless: line breaks there are only
                // whitespace, and values are always separated by commas, colons or brackets, so no
                // two tokens run together. Worked example: a three-line asset of {, "data": [] and
                // } becomes {"data": []}. That parses to a wrapper holding an empty list, so get()
                // returns an empty list, every getSiteConfig call returns null, and the built-in
                // entries are not used.
                while ((line = br.readLine()) != null) {
                    // The text here has already been decoded by the InputStreamReader above. That
                    // reader is built without a charset, so it uses the platform default. An asset
                    // saved in another encoding can still parse as valid JSON while non-ASCII
                    // characters inside string values come out wrong. No error is raised in that
                    // case and the fallback does not run.
                    sb.append(line);
                }
                // Closes the reader and, through it, the asset stream. It is only reached when
                // every readLine succeeded. The parse runs after the close, so when Gson throws on
                // malformed text the stream has already been closed.
                br.close();
                // Maps the top-level object's "data" array onto SiteConfigList, and each element
                // onto SiteConfig, by matching keys to field names. With Gson's default settings,
                // a key that has no matching field is ignored and a field with no key keeps its
                // default value. This is why elements with fewer keys still parse, such as the
                // built-in ones whose fixing object holds only available. A top-level array or a
                // bare string does not fit the wrapper and throws, which sends control to the
                // catch. The literal null returns null without throwing, and the check after the
                // catch handles that case.
                siteConfigList = new Gson().fromJson(sb.toString(), SiteConfigList.class);
            } catch (Exception e) {
                // Prints the stack trace to standard error and otherwise swallows the failure.
                // get() never rethrows an asset problem, so a caller cannot tell which source its
                // list came from. The built-in parse that follows is not wrapped in a try of its
                // own. If that parse ever threw, the field would still be null, and the next get()
                // call would start over with the asset.
                e.printStackTrace();
                // asset missing or unreadable: use the built-in copy
                siteConfigList = new Gson().fromJson(JSON, SiteConfigList.class);
            }
            // This check runs after both branches, but only the asset branch can leave the field
            // null here: the catch branch has just parsed the non-empty built-in text into an
            // object. Without this check, an asset whose whole content is the word null would
            // leave the field null, and the return below would throw a NullPointerException on the
            // first call.
            if (siteConfigList == null) {
                // asset empty or whitespace only: use the built-in copy
                siteConfigList = new Gson().fromJson(JSON, SiteConfigList.class);
            }
        }
        // Dereferences the cache without a null check. By this point the load above, an earlier
        // get() or an earlier set() has assigned it. The method returns the wrapper's list
        // reference itself. After set(), that reference is the caller's own list object, so later
        // edits by the caller that owns it also show up here and in every lookup.
        return siteConfigList.getData();
    }

    /**
     * Replaces the cached list outright and discards whatever get() loaded. Nothing is merged with
     * the asset or the built-in entries, so a site missing from the given list can no longer be
     * found by either getSiteConfig overload. Calling it before the first get() means the asset is
     * never read, because get() then finds a non-null cache. An empty list is accepted, and every
     * lookup then returns null. The list is stored by reference, not copied, so it stays shared
     * with the caller.
     */
    public static void set(List<SiteConfig> sites) {
        // null is ignored rather than stored, so the cache keeps its previous content or stays
        // unloaded, and this method cannot make get() return null. Example: set(null) before any
        // get() leaves the field null, so the next get() still loads from the asset, or from the
        // built-in text if the asset fails.
        if (sites == null)
            return;
        // Builds a new wrapper instead of calling setData on the existing one, because the cache
        // is still null when set() runs before any get(). The previous wrapper is dropped. Any
        // list reference that callers got earlier from get() still points at the old entries and
        // does not see the replacement.
        siteConfigList = new SiteConfigList();
        // From here on get() returns exactly this list object. Both getSiteConfig overloads search
        // it in the caller's order, so that order decides which entry wins when two entries share
        // an id.
        siteConfigList.setData(sites);
    }

    /**
     * Searches the cached list through get(), so calling it first may trigger the asset load and
     * its fallback. It returns the first entry whose site id equals the argument, or null if none
     * does. Worked example against the built-in list: getSiteConfig(104) checks 100, 101, 102 and
     * 103, matches the fifth entry and stops. getSiteConfig(212) runs through all 30 entries
     * without a match and returns null, because the ids go from 210 straight to 213. If get()
     * returns null, the loop throws a NullPointerException.
     */
    public static SiteConfig getSiteConfig(int site_id) {
        // Always reads through get(). This overload has no way to search a different list; the
        // two-argument overload below exists for that.
        List<SiteConfig> list = get();
        // null doubles as the not-found result, so callers must check it before use. Nothing here
        // substitutes a default site when no id matches.
        SiteConfig ret = null;
        // Walks the list in its own order: the array order of the parsed JSON, or the order of the
        // list given to set(). That order decides which entry is returned when ids repeat.
        for (SiteConfig sc : list) {
            // Exact equality on the numeric id, with no matching by range, nearest id or default.
            // An id of 0 or a negative id finds nothing unless an entry carries that exact id.
            if (sc.getSite_id() == site_id) {
                // The returned entry is the object held in the cache itself, so changes a caller
                // makes to its fields are seen by every later lookup and by get().
                ret = sc;
                // Stops at the first match. Without the break, a list with two entries sharing an
                // id would return the later one, and every lookup would scan the whole list.
                // Example: for ids [201, 201] the break makes the first entry the result; without
                // it the second entry would overwrite ret.
                break;
            }
        }
        // Returns either the matched entry or the null set before the loop.
        return ret;
    }

    /**
     * Same search as the one-argument overload, but over a list the caller supplies, such as a
     * filtered subset, and without using the cache. Only a null list falls back to get(). An empty
     * list is searched as it is and returns null, with no fallback to the cached or built-in
     * entries. Example: getSiteConfig(Collections.emptyList(), 100) returns null even though the
     * built-in list has site 100, while getSiteConfig(null, 100) searches the cached list and can
     * return it.
     */
    public static SiteConfig getSiteConfig(List<SiteConfig> list, int site_id) {
        // This null check has to come before the loop, because a for-each over a null list throws.
        if (list == null) {
            // Replacing the null with get() can also trigger the first asset load. The method then
            // behaves exactly like the one-argument overload, including the NullPointerException
            // if get() returns null.
            list = get();
        }
        // null again means not found, as in the other overload.
        SiteConfig ret = null;
        // Walks the supplied list in its own order, so a caller-built list can change which of two
        // entries with the same id is found.
        for (SiteConfig sc : list) {
            // Same exact-id rule as the one-argument overload. If the comparison changes in one
            // overload and not the other, the two will return different entries for the same list
            // and id.
            if (sc.getSite_id() == site_id) {
                ret = sc;
                // First match wins here as well. Without the break, a duplicate id later in the
                // list would replace the result.
                break;
            }
        }
        // Returns the list's own element, not a copy, or null when no id matched or the list was
        // empty.
        return ret;
    }

    /**
     * Wrapper whose shape matches the top-level JSON object. It serves as the Gson target and as
     * the holder that the cache field points to. It needs no written constructor: Gson builds it
     * through the implicit no-argument one, and set() does the same. Extra top-level keys in a
     * source are ignored when Gson fills it, and a missing "data" key leaves the list null.
     */
    public static class SiteConfigList {
        /**
         * The field name must stay exactly data, because Gson matches it to the "data" key by
         * name. Renamed without a serialization annotation, it would stay null after every parse,
         * and get() would return null for the asset and the built-in text alike.
         */
        private List<SiteConfig> data;

        /**
         * Returns the stored reference directly. get() relies on this, so the list it hands out is
         * the same object that this wrapper holds.
         */
        public List<SiteConfig> getData() {
            return data;
        }

        /**
         * Gson fills the field by reflection and does not call this setter; set() in the enclosing
         * class is its caller.
         */
        public void setData(List<SiteConfig> data) {
            // Stores the reference as given, with no copy and no null check. The null check for
            // set() happens before this call.
            this.data = data;
        }
    }
}
