/*
 * Applies each configured regex rule to a list of strings and gathers the chosen capture group
 * from every match. Results are concatenated in rule order, and duplicates are kept.
 */
package com.syrirel.adlingu;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexExtractor implements ValueProcessor {
    public List<RegexRule> rules;

    @Override
    public Object apply(Object input) {
        // This is an unchecked cast. With no rules the method returns null; otherwise it returns a
        // list, which may be empty.
        List<String> texts = (List<String>) input;
        List<String> values = null;
        if (rules != null && rules.size() > 0) {
            values = new ArrayList<>();
            for (int i = 0; i < rules.size(); ++i) {
                RegexRule rule = rules.get(i);
                List<String> collected = null;
                {
                    String reg = rule.pattern;
                    Integer idx = rule.group;
                    // A null or empty text list, an empty pattern or a null group skips the rule.
                    if (!CommonUtils.isNull(texts) && texts.size() > 0
                            && CommonUtils.isNotEmpty(reg)
                            && !CommonUtils.isNull(idx)) {
                        // The pattern is compiled on every call. An invalid pattern throws
                        // PatternSyntaxException, and a group index above the pattern's group
                        // count throws IndexOutOfBoundsException.
                        Pattern p = Pattern.compile(reg);
                        List<String> collectRules = new ArrayList<>();
                        // collect the given group of every match in every input string
                        for (int collectIdx = 0; collectIdx < texts.size(); ++collectIdx) {
                            Matcher matcher = p.matcher(texts.get(collectIdx));
                            while (matcher.find()) {
                                // For example, text "a1 b2" with pattern "([a-z])(\\d)" and group
                                // 2 collects "1" and "2". Group values that CommonUtils.isNotEmpty
                                // rejects are dropped.
                                String data = matcher.group(idx);
                                if (CommonUtils.isNotEmpty(data)) {
                                    collectRules.add(data);
                                }
                            }
                        }

                        collected = collectRules.size() > 0 ? collectRules
                                : null;
                    }
                }

                if (collected != null && collected.size() > 0) {
                    values.addAll(collected);
                }
            }
        }
        return values;
    }
}
